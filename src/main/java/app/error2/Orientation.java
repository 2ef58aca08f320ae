package app.error2;

/**
 * Four screen orientations. Defaults2.DEFAULT_ORIENTATION picks PORTRAIT.
 */
public enum Orientation {
    
    PORTRAIT(0),
    
    LANDSCAPE(90),
    
    REVERSE_PORTRAIT(180),
    
    REVERSE_LANDSCAPE(270);

    /** Clockwise rotation from portrait, in degrees. */
    public final int degrees;

    Orientation(int degrees) {
        this.degrees = degrees;
    }

    /**
     * The orientation rotated by angle degrees (0, 90, 180 or 270, or the same less 360).
     */
    public static Orientation fromAngle(int angle) {
        int normalized = ((angle % 360) + 360) % 360;
        for (Orientation orientation : values()) {
            if (orientation.degrees == normalized) {
                return orientation;
            }
        }
        throw new IllegalArgumentException("No orientation at " + angle + " degrees");
    }

    /** True for the upright and the upside-down portrait. */
    public boolean isPortrait() {
        return this == PORTRAIT || this == REVERSE_PORTRAIT;
    }

    /** True for both landscapes. */
    public boolean isLandscape() {
        return this == LANDSCAPE || this == REVERSE_LANDSCAPE;
    }
}
