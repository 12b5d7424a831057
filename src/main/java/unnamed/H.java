package unnamed;

/**
 * Plain mutable settings holder with public defaults.
 */
public final class H {
    public int tolerance = 10;
    public int maxDays = 200;
    public boolean snapEnabled = true;
    public boolean locked = true;

}
