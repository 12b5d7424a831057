/*
 * Holds mutable time and date display choices, defaulting to TimeFormat.HHMM and
 * DateFormatPattern.dd_MM_yyyy.
 */
package unnamed;

public final class TimeSettings {
    public TimeFormat timeFormat = TimeFormat.HHMM;
    public DateFormatPattern dateFormat = DateFormatPattern.dd_MM_yyyy;

    public final DateFormatPattern getDateFormat(){
        return dateFormat;
    }

}
