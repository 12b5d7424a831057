package unnamed;

/**
 * Package-visible default values.
 */
public final class aF {
    int limit = 5;
    boolean enabled = true;
    x handler = break_.abstract__14;
}
