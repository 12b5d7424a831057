package unnamed;

/**
 * Mutable holder for time and date formats with defaults.
 */
public final class M {
    public bk abstract__2 = bk.HHMM;
    public aR abstract__3 = aR.dd_MM_yyyy;

    public final aR getDateFormat(){
        return abstract__3;
    }

}
