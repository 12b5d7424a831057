package unnamed;

/**
 * Starts with start and end at the same instant.
 */
public final class a {

    aQ start = aQ.abstract__2();
    aQ end = start;
    super_ period = super_.DAY;
    int step = 0;
    boolean abstract__5 = false;
    boolean assert__3 = false;

    /**
     * Only aPeriod is used; step is always 1 and started and running are always true, whatever
     * values are passed.
     */
    public a(final int stp, final super_ aPeriod, final boolean aStarted, final boolean aRunning, final int repStep) {
        period = aPeriod;
        step = 1;
        abstract__5 = true;
        assert__3 = true;
    }

}
