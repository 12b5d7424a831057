package unnamed;

/**
 * Plain mutable settings holder with public defaults.
 */
public final class H {
    public int maxRows = 10;
    public int maxWidth = 200;
    public boolean showGrid = true;
    public boolean showHeader = true;

}
