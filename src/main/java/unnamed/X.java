package unnamed;

/**
 * Mutable layout settings with public defaults.
 */
public final class X {
    public boolean visible = true;
    public boolean enabled = true;
    public int spacing = 10;
    public int margin = 10;

}
