package unnamed;

/**
 * Mutable holder for time and date formats with defaults.
 */
public final class TimeSettings {
    public bk timeFormat = bk.HHMM;
    public aR dateFormat = aR.dd_MM_yyyy;

    public final aR getDateFormat(){
        return dateFormat;
    }

}
