package unnamed;

/**
 * Package-visible default values.
 */
public final class aF {
    int abstract__2 = 5;
    boolean abstract__3 = true;
    x abstract__4 = break_.abstract__14;
}
