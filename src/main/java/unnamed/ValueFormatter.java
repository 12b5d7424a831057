package unnamed;

/**
 * An interface which is able to format objects of source into strings
 */

public interface ValueFormatter {

    /**
     * Turns one value into its display text.
     */
    String format(final Object object);
}
