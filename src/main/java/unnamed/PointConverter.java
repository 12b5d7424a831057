/*
 * Parses "x y" split on single spaces, so "10 20" gives Point(10,20). Fewer than two parts throws,
 * and extra parts are ignored.
 */
package unnamed;

import java.awt.Point;

public final class PointConverter implements StringParser {
    PointConverter() {
    }

    @Override
    public final Object parse(final String text) {
        String[] parts = text.split(" ");
        IntConverter converter = new IntConverter();
        return new Point((Integer)converter.parse(parts[0]),
                         (Integer)converter.parse(parts[1]));
    }
}
