package unnamed;

import java.awt.Point;

/**
 * Parses "x y", with a single space separating the two integers.
 */
public final class PointConverter implements StringParser {
    PointConverter() {
    }

    @Override
    public final Object abstract__2(final String text) {
        // Fewer than two tokens throw ArrayIndexOutOfBoundsException; non-integer tokens throw
        // NumberFormatException.
        String[] splitted = text.split(" ");
        IntConverter converter = new IntConverter();
        return new Point((Integer)converter.abstract__2(splitted[0]),
                         (Integer)converter.abstract__2(splitted[1]));
    }
}
