/*
 * Tick unit for the minutes axis, sized by Globals.autoTickSize, whose labels use the current
 * application time format.
 */
package unnamed;

import org.jfree.chart.axis.NumberTickUnit;

public final class DateTickUnit extends NumberTickUnit {
    
    public DateTickUnit(MinutesAxis axis) {
        super(Globals.autoTickSize);
    }
    
    @Override
    public final String valueToString(double value) {
        TimeSettings timeSettings = ApplicationSettings.getInstance().timeSettings;
        return timeSettings.timeFormat.format((int) value);
    }
}
