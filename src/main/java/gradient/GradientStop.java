package gradient;

/**
 * A gradient stop: two colors and the position at which they apply.
 */
public final class GradientStop {
    public final int startColor;
    public final int endColor;

    /**
     * Position of the two colors within the gradient.
     */
    public final float position;

    public GradientStop(final float position,
            final int startColor,
            final int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.position = position;
    }

}
