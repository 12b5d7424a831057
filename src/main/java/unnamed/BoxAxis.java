package unnamed;

import javax.swing.BoxLayout;

/**
 * Maps each axis to its BoxLayout constant.
 */
public enum BoxAxis {
    /**
     * Each constant stores its BoxLayout int, so reordering the constants does not change the
     * values.
     */
    X_AXIS(BoxLayout.X_AXIS),
    Y_AXIS(BoxLayout.Y_AXIS),
    LINE_AXIS(BoxLayout.LINE_AXIS),
    PAGE_AXIS(BoxLayout.PAGE_AXIS);

    private final int axis;

    private BoxAxis(final int axis) {
        this.axis = axis;
    }

    /**
     * Returns the BoxLayout axis constant.
     */
    public final int getAxis() {
        return axis;
    }

}
