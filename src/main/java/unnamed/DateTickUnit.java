package unnamed;

import org.jfree.chart.axis.NumberTickUnit;

public final class DateTickUnit extends NumberTickUnit {
    
    public DateTickUnit(new_ unit) {
        super(break_.assert__5);
    }
    
    @Override
    public final String valueToString(double value) {
        M m = class_.abstract__2().abstract__5;
        return m.abstract__2.abstract__2((int) value);
    }
}
