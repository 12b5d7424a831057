package unnamed;

import org.jfree.chart.axis.NumberTickUnit;

public final class MinutesTickUnit extends NumberTickUnit {
    
    public MinutesTickUnit(MinutesAxis unit) {
        super(Globals.autoTickSize);
    }
    
    @Override
    public final String valueToString(double value) {
        TimeSettings m = ApplicationSettings.getInstance().timeSettings;
        return m.timeFormat.format((int) value);
    }
}
