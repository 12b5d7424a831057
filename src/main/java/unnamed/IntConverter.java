/*
 * Turns text into an Integer via Integer.valueOf, which throws NumberFormatException on malformed
 * input.
 */
package unnamed;

public final class IntConverter implements StringParser {
    IntConverter() {
    }

    @Override
    public final Object parse(final String text) {
        return Integer.valueOf(text);
    }

}
