/*
 * Converts packed colors and computes a centred crop Viewport for a frame of a given Size inside a
 * screen area. Each public method packs its arguments into an Object array and calls dispatch with
 * fixed integer keys. Dispatch derives a case number from those keys and passes the array to one
 * private routine, which casts the elements back by position. Every routine also advances the
 * static counters, which modulo 128 keeps in 0 to 127 and which all callers share.
 */
package com.jallelor.sdk.core.util2;

import android.graphics.Color;
import android.support.v4.media.session.SharedOutlines;
import android.util.Size;

import app.error2.Orientation;
import com.jallelor.sdk.core.gl2.Viewport;

public final class ImageUtils {
    /**
     * The array layout must match what the chosen routine casts, so a wrong key or array gives a
     * ClassCastException or an ArrayIndexOutOfBoundsException.
     */
    public static Object dispatch(Object[] args, int a, int b, int c) {
        final int notB = ~b;
        final int notC = ~c;
        final int mixed = ~(notC | a);
        // Obfuscated selector: 1 tints a color, 2 builds a viewport, anything else splits a color into channels.
        switch ((notB | mixed) * 712
                + ((~(a | b | c) | ~(notB | notC | a)) * -712 + ((~(notB | a) | mixed) * -712 + (b * 713 + a * -711)))) {
            case 1:
                return tintColorChannels(args);
            case 2:
                return buildCropRect(args);
            default:
                return splitColorChannels(args);
        }
    }

    // Counters that every routine updates; odd or even values guard unreachable traps.
    private static int scratchA = 1;
    private static int scratchB;

    /**
     * Returns red, green and blue as floats in 0 to 1 and drops alpha; for example 0xFF8000FF
     * gives about {0.502, 0.0, 1.0}.
     */
    private static Object splitColorChannels(Object[] args) {
        int color = ((Number) args[0]).intValue();
        scratchB = (scratchA + 53) % 128;
        float[] result = {floatValOf(Color.red(color)), floatValOf(Color.green(color)), floatValOf(Color.blue(color))};
        int state = scratchA + 123;
        scratchB = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * The arguments are a Size, screen width, screen height and Orientation, in that order. In
     * portrait the frame's sides are swapped before the ratio height/width is taken, so a 640x480
     * frame counts as 480 wide and 640 tall.
     */
    private static Object buildCropRect(Object[] args) {
        Size size = (Size) args[0];
        int screenWidth = ((Number) args[1]).intValue();
        int screenHeight = ((Number) args[2]).intValue();
        Orientation orientation = (Orientation) args[3];
        int state = scratchA + 57;
        scratchB = state % 128;
        if (state % 2 != 0) {
            orientation.isPortrait();
            throw null;
        }
        int oldWidth, oldHeight;
        if (!orientation.isPortrait()) {
            oldHeight = size.getHeight();
            oldWidth = size.getWidth();
            scratchA = (scratchB + 103) % 128;
        } else {
            scratchB = (scratchA + 73) % 128;
            oldHeight = size.getWidth();
            oldWidth = size.getHeight();
            scratchB = (scratchA + 115) % 128;
        }
        final int absWidth = Math.abs(screenWidth);
        final int absHeight = Math.abs(screenHeight);
        // A zero frame width makes the ratio infinite or NaN, so the int cast yields
        // Integer.MAX_VALUE or 0 instead of throwing.
        final double newProportion = (double) oldHeight / oldWidth;
        final double absWidthDouble = absWidth;
        final int proportionalOldHeightWidth = (int) (absWidthDouble * newProportion);

        int finalNewCropWidth;
        int finalNewCropHeight;

        // When the screen is taller than the frame scaled to full width, the crop keeps the full
        // width: a 1000x500 frame on a 1000x1000 screen has ratio 0.5 and scaled height 500, which
        // gives a 1000x500 crop at (0, 250) when the scaled height is used.
        if (absHeight > proportionalOldHeightWidth) {
            int next = scratchB + 123;
            scratchA = next % 128;
            finalNewCropHeight = next % 2 == 0 ? (int) (absWidthDouble % newProportion) : proportionalOldHeightWidth;
            finalNewCropWidth = absWidth;
        } else {
            // Example: an unrotated 640x480 frame on a 1920x1080 screen gives a ratio of 0.75 and
            // 1920*0.75=1440, which exceeds 1080, so width=(int)(1080/0.75)=1440, height is 1080
            // and the offsets are (240, 0).
            finalNewCropWidth = (int) (absHeight / newProportion);
            scratchB = (scratchA + 57) % 128;
            finalNewCropHeight = absHeight;
        }

        // The crop is centred inside the screen area.
        final Viewport viewport = new Viewport(finalNewCropWidth, finalNewCropHeight, (absWidth - finalNewCropWidth) / 2, (absHeight - finalNewCropHeight) / 2);
        int check = scratchA + 29;
        scratchB = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return viewport;
    }

    /**
     * 128 becomes about 0.502.
     */
    private static float floatValOf(int i) {
        return (float) (i) / 255F;
    }

    /**
     * Each channel becomes (c + 153) mod 255, so results stay in 0 to 254: 102 becomes 0, 200
     * becomes 98 and 255 becomes 153. Color.rgb makes the result fully opaque, so the input's
     * alpha is lost.
     */
    private static Object tintColorChannels(Object[] args) {
        int selectedColor = ((Number) args[0]).intValue();
        int state = scratchA;
        scratchB = SharedOutlines.differenceModulo((state | 0xc) << 1, state ^ 0xc, 1, 128);

        // Every channel is shifted by 153 and wrapped modulo 255.

        // red logic
        final int normalizedRedVal = (Color.red(selectedColor) + 153) % 255;

        // green logic
        final int normalizedGreenVal = (Color.green(selectedColor) + 153) % 255;

        // blue logic
        final int normalizedBlueVal = (Color.blue(selectedColor) + 153) % 255;

        final int rgb = Color.rgb(normalizedRedVal, normalizedGreenVal, normalizedBlueVal);
        int next = scratchB + 115;
        scratchA = next % 128;
        if (next % 2 == 0) {
            int trap = 77 / 0;
        }
        return rgb;
    }

    static public float[] colorToFloats(int color) {
        return (float[]) dispatch(new Object[]{color}, -272904622, 272904622, color);
    }

    static public Viewport viewportFor(final Size size, final int screenWidth, final int screenHeight, final Orientation orientation) {
        // The array order Size, width, height, Orientation is the order the crop routine casts
        // them in.
        return (Viewport) dispatch(new Object[]{size, screenWidth, screenHeight, orientation}, -1654593271, 1654593273, screenWidth);
    }

    static public int adjustColor(int color) {
        return ((Integer) dispatch(new Object[]{color}, -288839643, 288839644, color)).intValue();
    }
}
