/*
 * Validates a default two-color gradient once, when the class loads, and otherwise only carries
 * public fields that other code reads and writes directly.
 */
package gradient;

import app.parcel.ButtonClickListener;

import com.google.android.gms.internal.measurement.G1_2;

import android.graphics.Color;

import java.util.ArrayList;

import positions.PositionIndex;
import scale.Scale;

/**
 * Holds gradient data. The default colors and start points are checked
 * when the class is loaded.
 */
public final class ColorGradient implements ButtonClickListener {

    /* Instance */
    public ArrayList above;
    public double[] below;
    public PositionIndex positions;
    public Scale scale;
    public int[] stops;
    public G1_2 settings;
    public double[] levels;

    /* Constants */
    public static final int DEFAULT_INDEX = 0;

    static {
        int[] colors = {Color.rgb(102, 225, 0), Color.rgb(255, 0, 0)};
        float[] startPoints = {0.2F, 1.0F};
        // If this throws, class initialization fails, and the first use of ColorGradient raises an
        // ExceptionInInitializerError instead.
        validateGradient(colors, startPoints);
        // Copies of the validated default colors and start points
        int[] colorsCopy = new int[colors.length];
        float[] startPointsCopy = new float[startPoints.length];
        System.arraycopy(colors, 0, colorsCopy, 0, colors.length);
        System.arraycopy(startPoints, 0, startPointsCopy, 0, startPoints.length);
    }

    /**
     * Here stops holds the colors and above holds the start points; the check rejects mismatched
     * lengths, an empty array, and start points that do not strictly increase, and it never
     * inspects the color values.
     */
    private static void validateGradient(final int[] stops, final float[] above) {
        if (stops.length != above.length) {
            throw new IllegalArgumentException("colors and startPoints should be same length");
        }
        if (stops.length == 0) {
            throw new IllegalArgumentException("No colors have been defined");
        }
        // Starts at 1 so that each point is compared with the one before it; equal neighbors also
        // fail, while the defaults 0.2 then 1.0 pass because 1.0 is greater than 0.2.
        for (int i = 1; i < above.length; ++i) {
            if (above[i] <= above[i - 1]) {
                throw new IllegalArgumentException("startPoints should be in increasing order");
            }
        }
    }
}
