/*
 * Pairs a color map with an end value, both public mutable fields.
 */
package gradient;

import colormap.ColorMap;

public final class GradientRange {
public ColorMap colorMap;
public double end;
}
