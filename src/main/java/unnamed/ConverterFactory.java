package unnamed;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Creates the default {@link unnamed.StringParser} converter for a value class
 */

public class ConverterFactory {

    protected ConverterFactory() {
    }

    /**
     * Selection is by exact class identity, so subclasses fall through to the final branch.
     */
    public StringParser createConverter(final Class valueClass) {
        if(valueClass == Boolean.class) {
            return new BooleanParser();
        } else if(valueClass == Integer.class) {
            return new IntConverter();
        } else if(valueClass == Dimension.class) {
            return new DimensionParser();
        } else if(valueClass == Point.class) {
            return new PointConverter();
        } else if(valueClass == TimeFormat.class) {
            return new OrdinalEnumParser(valueClass);
        } else if(valueClass == TaskNameMode.class) {
            return new NameEnumParser(valueClass);
        }
        // An unsupported class is reported through Toolbox.unreachable, which throws; the return
        // below only satisfies the compiler.
        Toolbox.unreachable(new Object[] {valueClass});
        return null;
    }
}
