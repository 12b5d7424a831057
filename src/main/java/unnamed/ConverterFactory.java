package unnamed;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Creates the default {@link unnamed.long_} converter for a value class
 */

public class ConverterFactory {

    protected ConverterFactory() {
    }

    /**
     * Selection is by exact class identity, so subclasses fall through to the final branch.
     */
    public long_ createConverter(final Class valueClass) {
        if(valueClass == Boolean.class) {
            return new import_();
        } else if(valueClass == Integer.class) {
            return new IntConverter();
        } else if(valueClass == Dimension.class) {
            return new instanceof_();
        } else if(valueClass == Point.class) {
            return new PointConverter();
        } else if(valueClass == bk.class) {
            return new int_(valueClass);
        } else if(valueClass == x.class) {
            return new interface_(valueClass);
        }
        // An unsupported class is reported through boolean_.abstract__20, then null is returned;
        // callers must handle null.
        boolean_.abstract__20(new Object[] {valueClass});
        return null;
    }
}
