package unnamed;

/**
 * Parses text with Integer.valueOf, so non-numeric or out-of-range text throws
 * NumberFormatException.
 */
public final class IntConverter implements StringParser {
    IntConverter() {
    }

    @Override
    public final Object abstract__2(final String text) {
        return Integer.valueOf(text);
    }

}
