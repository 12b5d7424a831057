package unnamed;

import java.awt.FlowLayout;

/**
 * Maps each alignment to its FlowLayout constant.
 */
public enum FlowAlignment {
    /**
     * Each constant stores its FlowLayout int, so reordering the constants does not change what
     * getAlignment returns.
     */
    LEFT(FlowLayout.LEFT),
    CENTER(FlowLayout.CENTER),
    RIGHT(FlowLayout.RIGHT),
    LEADING(FlowLayout.LEADING),
    TRAILING(FlowLayout.TRAILING);

    private final int alignment;

    private FlowAlignment(final int alignment) {
        this.alignment = alignment;
    }

    /**
     * Returns the FlowLayout alignment constant.
     */
    public final int getAlignment() {
        return alignment;
    }

}
