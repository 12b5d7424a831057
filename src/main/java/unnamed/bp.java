package unnamed;

/**
 * Checked exception with no members or message of its own.
 */
public final class bp extends java.lang.Exception {
}
