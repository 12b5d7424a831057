package unnamed;

/**
 * Mutable layout settings with public defaults.
 */
public final class X {
    public boolean abstract__2 = true;
    public boolean assert__2 = true;
    public int abstract__3 = 10;
    public int assert__3 = 10;

}
