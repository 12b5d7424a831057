package unnamed;

/**
 * Holder with one mutable value that starts as null.
 */
public final class ValueHolder
{
    /**
     * Package-private, so code in this package reads and writes it directly.
     */
    Object value = null;

    /**
     * Creates an empty holder; the argument is not stored.
     * 
     * @param payload ignored
     */
    ValueHolder(final Object payload)
    {
        // The payload is not kept; value stays null until it is set.
        super();
    }
}
