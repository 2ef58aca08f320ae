/*
 * Copies a camera image's Y, U and V planes into compact arrays and records a timestamp when the
 * frame is built, then serves that data as grayscale or colour bitmaps or as packed byte arrays.
 * Each public method and private wrapper hands its arguments to the static dispatch, which
 * computes a selector from three integer codes and runs one static worker. The workers read the
 * frame's final fields and share the static counters get and set, which they step modulo 128.
 * Several workers throw NullPointerException when a counter sum has a particular parity, so
 * callers see that exception from some calls.
 */
package com.jallelor.sdk.core.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.Image;
import android.support.v4.media.session.SharedOutlines;
import android.view.ViewConfiguration;

import com.jallelor.sdk.core.cache.Opcode;
import com.jallelor.sdk.core.cache.MethodCache;
import com.jallelor.sdk.core.flow3.SensorSample;
import com.jallelor.sdk.core.util.ClockSource;
import com.jallelor.sdk.core.util.DoubleOps;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds one frame in planar 4:2:0 form: a full-size luma array plus U and V arrays of a quarter of
 * its size each.
 */
public final class YuvFrame implements FrameSource {
    // Counters stepped on every call; some paths throw when their parity is off
    private static int get = 0;
    private static int set = 1;
    private final int width;
    private final int height;
    private final byte[] yPlane;
    private final byte[] uPlane;
    private final byte[] vPlane;
    private final long timestamp;
    private final List<SensorSample> pendingFrames = new ArrayList<>();

    /**
     * Wraps the Image in ImagePlaneAccessor, so every plane read below goes through the
     * PlaneSource interface.
     */
    public YuvFrame(Image img) {
        this(new ImagePlaneAccessor(img));
    }

    private YuvFrame(PlaneSource source) {
        this.width = source.getWidth();
        // Height is taken from getPlaneCount, and the Y row loop and both chroma array sizes
        // depend on it.
        height = source.getPlaneCount();
        int size = this.height * this.width;
        this.yPlane = new byte[size];
        int dstOffset = 0;
        for (int y = 0; y < this.height; ++y) {
            PlaneSource.PlaneKind yPlaneKind = PlaneSource.PlaneKind.Y;
            // Each luma row starts at rowStride*y in the source but lands at width*y here, so row
            // padding is dropped; with rowStride 704 and width 640, row 2 is read from offset 1408
            // and written at 1280.
            source.readBytes(yPlaneKind, source.getRowStride2(yPlaneKind) * y, this.yPlane, dstOffset, this.width);
            dstOffset += this.width;
        }

        PlaneSource.PlaneKind uPlaneKind = PlaneSource.PlaneKind.U;
        int pixelStride = source.getPixelStride2(uPlaneKind);
        int rowStride = source.getRowStride2(uPlaneKind);
        // Each chroma array gets one byte per 2x2 block; a 640x480 frame has size 307200, so U and
        // V get 76800 bytes each, which equals halfWidth*halfHeight = 320*240.
        uPlane = new byte[size / 4];
        vPlane = new byte[size / 4];
        int halfWidth = this.width / 2;
        int halfHeight = this.height / 2;
        int rowOff = 0;
        for (int y = 0; y < halfHeight; ++y) {
            for (int x = 0; x < halfWidth; ++x) {
                // The U plane's row and pixel strides are used to address the V plane too, so both
                // source planes must share the same layout.
                int pixelOffset = y * rowStride + x * pixelStride;
                this.uPlane[rowOff] = source.getByte(PlaneSource.PlaneKind.U, pixelOffset);
                this.vPlane[rowOff] = source.getByte(PlaneSource.PlaneKind.V, pixelOffset);
                ++rowOff;
            }
        }

        // The timestamp is captured once, while the frame is built, not when a bitmap or byte
        // array is later requested.
        this.timestamp = ((Long) ClockSource.dispatch(new Object[]{ClockSource.INSTANCE}, 476009402, -476009402, System.identityHashCode(ClockSource.INSTANCE))).longValue();
    }

    /**
     * Uses the same three codes as the path that toCodecBytes takes for formats 21 and 2130706688.
     */
    private byte[] toNv21Bytes() {
        return (byte[]) dispatch(new Object[]{this}, -1291112679, 1291112679, System.identityHashCode(this));
    }

    /**
     * Uses the same three codes as the path that toCodecBytes takes for format 19.
     */
    private byte[] toJpegBytes() {
        return (byte[]) dispatch(new Object[]{this}, 772884385, -772884381, System.identityHashCode(this));
    }

    /**
     * Builds a semi-planar buffer: the whole Y plane, then U and V bytes alternating, one pair per
     * chroma sample.
     */
    private static Object packNv21(Object[] args) {
        int i = 0;
        YuvFrame frame = (YuvFrame) args[0];
        int counter = set;
        get = SharedOutlines.differenceModulo(counter ^ 63, ~((counter & 63) << 1), 1, 128);
        int s = frame.width * frame.height;
        // The buffer is width*height*1.5 bytes; for 640x480 that is 460800, and after 76800 chroma
        // pairs s ends at 307200 + 153600 = 460800, exactly filling it.
        byte[] nv21Data = new byte[(int) (s * 1.5F)];
        System.arraycopy(frame.yPlane, 0, nv21Data, 0, frame.yPlane.length);
        int next = (set + 19) % 128;
        while (true) {
            get = next;
            // The loop runs once per U sample, and the V plane has the same length, so every index
            // read is in range.
            if (i >= frame.uPlane.length) {
                break;
            }
            counter = (get + 123) % 128;
            set = counter;
            // U and V samples are interleaved after the Y plane
            nv21Data[s] = frame.uPlane[i];
            nv21Data[s + 1] = frame.vPlane[i];
            s += 2;
            ++i;
            next = SharedOutlines.differenceModulo(counter ^ 109, ~((counter & 109) << 1), 1, 128);
        }

        int last = get + 17;
        set = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        return nv21Data;
    }

    /**
     * Expects args[0] as the frame and args[1] as a codec format number; before any conversion it
     * looks up a method named "for" through reflection and invokes it with Opcode.AND1.
     */
    private static Object toCodecBytes(Object[] args) {
        try {
            Integer cacheKey = -1688865504;
            YuvFrame frame = (YuvFrame) args[0];
            int codecFormat = ((Number) args[1]).intValue();
            set = (get + 103) % 128;
            Opcode andVal1 = Opcode.AND1;
            try {
                Object[] opcodeArgs = {andVal1};
                Map map = MethodCache.METHODS;
                Object method = map.get(cacheKey);
                // The method is resolved once per cacheKey and then reused from
                // MethodCache.METHODS.
                if (method == null) {
                    method = ((Class) MethodCache.resolveClass((char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 182,
                            Drawable.resolveOpacity(0, 0) + 35)).getMethod("for", Opcode.class);
                    map.put(cacheKey, method);
                }
                ((Method) method).invoke(null, opcodeArgs);
            } catch (Throwable e) {
                // A hidden class that isn't found: the check is left out and the bytes are made.
                // Method.invoke wraps target exceptions in InvocationTargetException, so the cause
                // is rethrown to surface the original exception.
                if (!(e instanceof ClassNotFoundException)) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }

            // Format 19 takes the toJpegBytes path, and 21 or 2130706688 take the toNv21Bytes
            // path; any other value fails with IllegalArgumentException.
            if (codecFormat != 19) {
                if (codecFormat != 21 && codecFormat != 2130706688) {
                    throw new IllegalArgumentException("Unsupported codec format " + codecFormat);
                }
                byte[] data = (byte[]) dispatch(new Object[]{frame}, -1291112679, 1291112679, System.identityHashCode(frame));
                set = (get + 49) % 128;
                return data;
            }

            byte[] data = (byte[]) dispatch(new Object[]{frame}, 772884385, -772884381, System.identityHashCode(frame));
            int step = set + 73;
            get = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return data;
        } catch (Throwable undeclared) {
            // Checked exceptions rethrown from the reflective call above leave through here
            // unchanged, even though this method declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Expects args[0] as the frame and args[1] as a step; the result is a grayscale bitmap that
     * keeps every param-th pixel of every param-th row.
     */
    private static Object toScaledBitmap(Object[] args) {
        YuvFrame frame = (YuvFrame) args[0];
        int param = ((Number) args[1]).intValue();
        int sc = get + 85;
        int counter = sc % 128;
        set = counter;
        int[] pixelRGBData;
        int i;
        // The branch depends on the parity of the counter sum; in the odd case the array holds one
        // entry per kept pixel, e.g. 307200/(2*2) = 76800 for a 640x480 frame with step 2.
        if (sc % 2 == 0) {
            int unit = param / param;
            pixelRGBData = new int[frame.yPlane.length / unit];
            i = 1;
        } else {
            pixelRGBData = new int[frame.yPlane.length / (param * param)];
            i = 0;
        }

        get = SharedOutlines.differenceModulo((counter | 101) << 1, (counter ^ 101) - 1, 1, 128);

        int px = 0;
        int out = 0;
        // Each outer pass moves down param rows; px advances by width*param so py starts at the
        // first pixel of the next kept row.
        while (i <= frame.height - param) {
            get = (set + 101) % 128;
            int j = 0;
            int py = px;
            while (j <= frame.width - param) {
                int step = set + 73;
                get = step % 128;
                int next;
                if (step % 2 != 0) {
                    byte raw = frame.yPlane[py];
                    int lowBits = raw & 0x7779;
                    int highBits = raw & 0x7718;
                    int value = ((lowBits ^ 0xffffff9c | highBits) << 1) - ((lowBits | 0xffffff9c) & ~highBits);
                    int tempColor = ((Integer) DoubleOps.dispatch(new Object[]{value}, -1177934960, 1177934966, value)).intValue();
                    next = out + 46;
                    pixelRGBData[out] = Color.rgb(tempColor, tempColor, tempColor);
                    py *= param;
                    j >>>= param;
                } else {
                    // Luma is made unsigned and shifted down by 16 before DoubleOps.dispatch turns
                    // it into the gray level used for all three channels.
                    int value = (frame.yPlane[py] & 0xff) - 16;
                    int tempColor = ((Integer) DoubleOps.dispatch(new Object[]{value}, -1177934960, 1177934966, value)).intValue();
                    next = out + 1;
                    pixelRGBData[out] = Color.rgb(tempColor, tempColor, tempColor);
                    py += param;
                    j += param;
                }
                out = next;
            }

            px += frame.width * param;
            i += param;
            get = (set + 49) % 128;
        }

        // The bitmap size is width/param by height/param, which matches the pixel count only when
        // both dimensions divide evenly by param.
        Bitmap ret = Bitmap.createBitmap(pixelRGBData, frame.width / param, frame.height / param, Bitmap.Config.ARGB_8888);
        int last = get + 109;
        set = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        return ret;
    }

    /**
     * Converts the whole frame to a full-resolution colour bitmap, with each 2x2 block of pixels
     * sharing one U and one V sample.
     */
    private static Object toRgbBitmap(Object[] args) {
        YuvFrame frame = (YuvFrame) args[0];
        int counter = (get + 53) % 128;
        set = counter;
        float sc = frame.width / 2.0F;
        int[] pixelRGBData = new int[frame.yPlane.length];
        get = (counter + 45) % 128;

        int yo = 0;
        int rowStart = 0;
        int xo = 0;
        while (yo <= frame.height - 1) {
            get = (set + 71) % 128;
            set = (get + 43) % 128;
            int yIndex = rowStart;
            for (int x = 0; x <= frame.width - 1; ++x) {
                get = (set + 79) % 128;
                // The chroma index is x/2 plus the half-row times width/2; for width 640, x = 5
                // and yo = 3 it is (int)(2.5 + 320) = 322.
                int vX = (int) (x / 2.0F + (int) (yo / 2.0F) * sc);
                int luma = (frame.yPlane[yIndex] & 0xff) - 16;
                int tempColor = ((Integer) DoubleOps.dispatch(new Object[]{luma}, -1177934960, 1177934966, luma)).intValue();
                int U = frame.uPlane[vX] & 0xff;
                int V = frame.vPlane[vX] & 0xff;
                // Each channel adds scaled V and/or U terms to the luma value in fixed point, with
                // constant offsets folded in; each result goes through DoubleOps.dispatch before
                // Color.rgb packs it.
                int r = tempColor + V * 1436 / 1024 - 179;
                int g = tempColor - 46549 * U / 131072 - V * 93604 / 131072 + 135;
                int b = tempColor + U * 1814 / 1024 - 228;
                int pixel = xo;
                ++xo;
                int red = ((Integer) DoubleOps.dispatch(new Object[]{r}, -1177934960, 1177934966, r)).intValue();
                int green = ((Integer) DoubleOps.dispatch(new Object[]{g}, -1177934960, 1177934966, g)).intValue();
                int blue = ((Integer) DoubleOps.dispatch(new Object[]{b}, -1177934960, 1177934966, b)).intValue();
                pixelRGBData[pixel] = Color.rgb(red, green, blue);
                ++yIndex;
                get = (set + 65) % 128;
            }

            rowStart += frame.width;
            ++yo;
            set = (get + 87) % 128;
        }

        // xo counted one entry per pixel in row order, so the array fills the width by height
        // bitmap exactly.
        Bitmap ret = Bitmap.createBitmap(pixelRGBData, frame.width, frame.height, Bitmap.Config.ARGB_8888);
        int last = set;
        get = SharedOutlines.sumModulo(last ^ 28, (last & 28) << 1, 1, 128);
        return ret;
    }

    private static Object readTimestamp(Object[] args) {
        YuvFrame frame = (YuvFrame) args[0];
        int counter = set;
        get = (counter + 13) % 128;
        long timestamp = frame.timestamp;
        int step = counter + 51;
        get = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return timestamp;
    }

    /**
     * Computes a selector from the three codes and runs the matching worker; any value outside 1
     * to 5 falls through to packNv21, so a code set that is changed by mistake still returns a
     * byte array instead of failing.
     */
    public static Object dispatch(Object[] args, int codeArg1, int codeArg2, int codeArg3) {
        int notArg1 = ~codeArg1;
        int notArg2 = ~codeArg2;
        int neither = ~(codeArg1 | codeArg2);
        // Mixed boolean-arithmetic selector for the operation to run
        int a = (~(codeArg1 | notArg2) | ~(codeArg2 | notArg1)) * 722
                + ((~(codeArg3 | codeArg2) | (~(codeArg1 | codeArg3) | neither)) * -1444
                + ((~codeArg3 | ~(notArg1 | notArg2) | neither) * 1444 + (codeArg2 * -721 + codeArg1 * -721)));
        switch (a) {
            case 1:
                return readTimestamp(args);
            case 2:
                return toCodecBytes(args);
            case 3:
                return toRgbBitmap(args);
            case 4:
                // Lays the planes out one after another, Y then all of U then all of V, in a
                // buffer the same 1.5*size length as packNv21's.
                YuvFrame frame = (YuvFrame) args[0];
                set = (get + 121) % 128;
                int size = frame.width * frame.height;
                byte[] nv21Data = new byte[(int) (size * 1.5F)];
                System.arraycopy(frame.yPlane, 0, nv21Data, 0, frame.yPlane.length);
                System.arraycopy(frame.uPlane, 0, nv21Data, size, frame.uPlane.length);
                System.arraycopy(frame.vPlane, 0, nv21Data, size + frame.uPlane.length, frame.vPlane.length);
                int counter = set;
                get = SharedOutlines.differenceModulo((counter | 55) << 1, (counter ^ 55) - 1, 1, 128);
                return nv21Data;
            case 5:
                return toScaledBitmap(args);
            default:
                return packNv21(args);
        }
    }

    @Override
    public final long getTimestamp() {
        return ((Long) dispatch(new Object[]{this}, -1082167088, 1082167089, System.identityHashCode(this))).longValue();
    }

    @Override
    public final Bitmap getFrame(int samplingPeriod) {
        // samplingPeriod is passed both as the step inside args and as the third code, so the
        // selector is computed from it.
        return (Bitmap) dispatch(new Object[]{this, samplingPeriod}, 564313389, -564313384, samplingPeriod);
    }

    @Override
    public final Bitmap getPreviewFrame() {
        return (Bitmap) dispatch(new Object[]{this}, 897676640, -897676637, System.identityHashCode(this));
    }

    @Override
    public final byte[] getFrameBytes(int codecFormat) {
        // The codec format is passed both inside args and as the third code, so the selector is
        // computed from it.
        return (byte[]) dispatch(new Object[]{this, codecFormat}, -1250650146, 1250650148, codecFormat);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing at runtime; the RuntimeException return type
        // only lets callers write throw sneakyThrow(e) so the compiler treats the line as ending
        // the method.
        throw (T) thrown;
    }
}
