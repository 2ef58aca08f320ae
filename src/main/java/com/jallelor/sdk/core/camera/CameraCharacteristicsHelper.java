/*
 * Reads the first available focal length from a camera's characteristics, scales a rectangle about
 * its centre, and converts an Integer, Float or String to a Double. Each public method packs its
 * argument into an Object array and calls dispatch with two keys, and the sum of those keys picks
 * the private implementation. The implementations share two static counters, each updated modulo
 * 128, so their values carry over from one call to the next.
 */
package com.jallelor.sdk.core.camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import com.jallelor.sdk.core.capture2.IdentityToken;

public final class CameraCharacteristicsHelper {
    // Rolling state counters; the parity of each update picks the guard branches below.
    private static int guardFinally = 1;
    private static int guardThrows = 0;

    /**
     * The keys sum to 3 (-96218013 + 96218016), which routes to getFocalLengthImpl.
     */
    public static Float getFocalLength(CameraCharacteristics characteristics) {
        return (Float) dispatch(new Object[]{characteristics}, -96218013, 96218016, (int) System.currentTimeMillis());
    }

    /**
     * The keys sum to 2, which routes to scaleRectImpl.
     */
    public static Rect scaleRect(Rect r, Double d) {
        return (Rect) dispatch(new Object[]{r, d}, -263738468, 263738470, (int) System.currentTimeMillis());
    }

    private static Object getFocalLengthImpl(Object[] args) {
        CameraCharacteristics cameraCharacteristics = (CameraCharacteristics) args[0];
        guardFinally = (guardThrows + 107) % 128;
        // The characteristics can lack this key, in which case get returns null and the result is
        // a null Float.
        float[] focalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        Float f;
        int trap;
        if (focalLengths == null) {
            int next = guardThrows + 73;
            guardFinally = next % 128;
            f = null;
            if (next % 2 != 0) {
                return f;
            }
            trap = 67;
        } else {
            // Only the first listed focal length is returned; any others in the array are ignored.
            f = focalLengths[0];
            int next = guardFinally + 103;
            guardThrows = next % 128;
            if (next % 2 == 0) {
                return f;
            }
            trap = 75;
        }
        int unused = trap / 0;
        return f;
    }

    private static Object scaleRectImpl(Object[] args) {
        Rect rect = (Rect) args[0];
        Number number = (Double) args[1];
        int width = rect.width();
        // Dividing by the factor shrinks the rectangle for values above 1 and enlarges it for
        // values below 1, and the int cast truncates toward zero.
        int scaledWidth = (int) (width / number.doubleValue());
        int height = rect.height();
        int scaledHeight = (int) (height / number.doubleValue());
        // Keep the scaled rectangle centred on the original one.
        int left = rect.left + (width - scaledWidth) / 2;
        int top = rect.top + (height - scaledHeight) / 2;
        // For example, rect (0, 0, 100, 200) with factor 2.0 gives a 50 by 100 size, offsets 25
        // and 50, and so the result (25, 50, 75, 150).
        Rect r = new Rect(left, top, left + scaledWidth, top + scaledHeight);
        int next = guardFinally + 75;
        guardThrows = next % 128;
        if (next % 2 != 0) {
            int unused = 5 / 0;
        }
        return r;
    }

    private static Object integerToDoubleImpl(Object[] args) {
        Number number = (Integer) args[0];
        int state = guardFinally;
        int next = state + 27;
        guardThrows = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // A null Integer returns null without any conversion.
        if (number == null) {
            int nullNext = state + 67;
            guardThrows = nullNext % 128;
            if (nullNext % 2 != 0) {
                int unused = 9 / 0;
            }
            return null;
        }
        Double d;
        try {
            // Widening an int to a double is exact, so 7 becomes 7.0.
            d = (double) number.intValue();
        } catch (NumberFormatException e) {
            return null;
        }
        int after = guardFinally + 89;
        guardThrows = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return d;
    }

    private static Object parseDoubleImpl(Object[] args) {
        String s = (String) args[0];
        int next = guardThrows + 105;
        int state = next % 128;
        guardFinally = state;
        if (next % 2 == 0) {
            throw null;
        }
        if (s == null) {
            int nullNext = state + 87;
            guardThrows = nullNext % 128;
            if (nullNext % 2 != 0) {
                throw null;
            }
            return null;
        }
        // A string containing "/" is not parsed here. It goes to IdentityToken.dispatch with a
        // fresh token, and the keys sum to 16 (-1177498362 + 1177498378). The Double it returns is
        // unboxed and then boxed again.
        if (s.contains("/")) {
            Object[] tokenArgs = new Object[2];
            IdentityToken token = new IdentityToken();
            tokenArgs[0] = token;
            tokenArgs[1] = s;
            Double d = ((Double) IdentityToken.dispatch(tokenArgs, -1177498362, 1177498378,
                    System.identityHashCode(token))).doubleValue();
            guardFinally = (guardThrows + 117) % 128;
            return d;
        }
        Double d;
        try {
            // Double.valueOf turns "2.5" into 2.5. Text it cannot parse, such as "abc", throws
            // NumberFormatException, which this method turns into a null result.
            d = Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
        int after = guardThrows + 21;
        guardFinally = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return d;
    }

    private static Object floatToDoubleImpl(Object[] args) {
        Number number = (Float) args[0];
        int state = guardThrows;
        int next = state + 87;
        guardFinally = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // A null Float returns null without any conversion.
        if (number == null) {
            int nullNext = state + 9;
            guardFinally = nullNext % 128;
            if (nullNext % 2 == 0) {
                throw null;
            }
            return null;
        }
        Double d;
        try {
            // The widening keeps the float's binary value, so 0.1f becomes 0.10000000149011612
            // rather than 0.1.
            d = (double) number.floatValue();
        } catch (NumberFormatException e) {
            return null;
        }
        guardThrows = (guardFinally + 45) % 128;
        return d;
    }

    // The target is chosen by the sum of the first two keys; the last argument does not change the choice.
    public static Object dispatch(Object[] args, int keyA, int keyB, int salt) {
        // Sum 1 routes to floatToDouble, 2 to scaleRect, 3 to getFocalLength and 4 to
        // integerToDouble. Every other sum, including the 0 that parseDouble produces, falls to
        // parseDoubleImpl.
        switch (keyA + keyB) {
            case 1:
                return floatToDoubleImpl(args);
            case 2:
                return scaleRectImpl(args);
            case 3:
                return getFocalLengthImpl(args);
            case 4:
                return integerToDoubleImpl(args);
            default:
                return parseDoubleImpl(args);
        }
    }

    public static Double integerToDouble(Integer num) {
        // The keys sum to 4, which routes to integerToDoubleImpl.
        return (Double) dispatch(new Object[]{num}, -484686821, 484686825, (int) System.currentTimeMillis());
    }

    public static Double parseDouble(String str) {
        // The keys cancel out to 0, so the call reaches parseDoubleImpl through the default
        // branch.
        return (Double) dispatch(new Object[]{str}, -1402960062, 1402960062, (int) System.currentTimeMillis());
    }

    public static Double floatToDouble(Float f) {
        // The keys sum to 1, which routes to floatToDoubleImpl.
        return (Double) dispatch(new Object[]{f}, 523903168, -523903167, (int) System.currentTimeMillis());
    }
}
