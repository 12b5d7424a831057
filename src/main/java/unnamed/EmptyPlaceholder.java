package unnamed;

/**
 * Empty class; the parsers create an instance and drop it.
 */
final class EmptyPlaceholder {
}
