/*
 * Turns a raw camera buffer, a full-resolution luma plane followed by interleaved chroma byte
 * pairs, into bitmaps or rearranged byte arrays. Every public entry point packs its arguments into
 * an Object array and calls dispatch with two keys whose sum selects one private routine; the
 * fourth argument is never read. The static phase and guard counters are shared by all instances,
 * each routine rewrites them, and their parity picks between branches. Byte output depends on a
 * codec format number: one format splits the chroma pairs into two planar halves, and two others
 * swap the bytes of each pair.
 */
package com.jallelor.sdk.core.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.media.session.SharedOutlines;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.jallelor.sdk.core.cache.MethodCache;
import com.jallelor.sdk.core.cache.Opcode;
import com.jallelor.sdk.core.flow3.SensorSample;
import com.jallelor.sdk.core.util.ClockSource;
import com.jallelor.sdk.core.util.DoubleOps;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FrameDecoder implements FrameSource {

    // Rolling counters; their parity decides which guard branch runs.
    private static int phase = 1;
    private static int guard;

    private final List<SensorSample> frames = new ArrayList<>();
    private final int width;
    private final int height;
    /**
     * The buffer is stored by reference, so changes the caller makes to it later show up in every
     * decode.
     */
    private final byte[] data;
    private final long seed;

    public FrameDecoder(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
        Object[] args = new Object[1];
        // args[0] is set to ClockSource.INSTANCE while the last argument is evaluated, so the
        // array is filled before ClockSource.dispatch runs. The returned Long comes from keys
        // summing to 0, stays fixed for the object's lifetime, and is what getTimestamp returns.
        seed = ((Long) ClockSource.dispatch(args, 476009402, -476009402,
                System.identityHashCode(args[0] = ClockSource.INSTANCE))).longValue();
    }

    private static byte[] encodeBytes(byte[] bytes) {
        // The keys sum to 4, so despite its name this runs shuffleBytes, which swaps each chroma
        // pair.
        return (byte[]) dispatch(new Object[]{bytes}, -1058808724, 1058808728, (int) System.currentTimeMillis());
    }

    private static byte[] decodeBytes(byte[] bytes) {
        // The keys sum to 5, which runs unshuffleBytes.
        return (byte[]) dispatch(new Object[]{bytes}, -1480075325, 1480075330, (int) System.currentTimeMillis());
    }

    @Override
    public final long getTimestamp() {
        // The keys sum to 1, so this returns the seed computed once in the constructor, not a
        // fresh clock reading.
        return ((Long) dispatch(new Object[]{this}, -1603029780, 1603029781, System.identityHashCode(this))).longValue();
    }

    @Override
    public final Bitmap getFrame(int i) {
        // The keys sum to 0, the downscaled grey path, and i is the scale divisor: 2 halves each
        // side.
        return (Bitmap) dispatch(new Object[]{this, i}, -1797655752, 1797655752, i);
    }

    @Override
    public final Bitmap getPreviewFrame() {
        // The keys sum to 3, which runs the full-resolution colour decode in decodePixels.
        return (Bitmap) dispatch(new Object[]{this}, 1151015536, -1151015533, System.identityHashCode(this));
    }

    @Override
    public final byte[] getFrameBytes(int i) {
        // The keys sum to 2, so i is the codec format handed to getCodecConfig, which rejects
        // values it does not handle.
        return (byte[]) dispatch(new Object[]{this, i}, -286793894, 286793896, i);
    }

    // Picks the routine from the sum of the two keys; 0 builds a downscaled grey bitmap.
    public static Object dispatch(Object[] args, int base, int offset, int noise) {
        // Only the sum matters, so -1058808724 and 1058808728 give 4. Any sum outside 1 to 5 falls
        // to the grey path, which reads args[1] and fails if it is absent.
        int selector = base + offset;
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) {
                            FrameDecoder decoder = (FrameDecoder) args[0];
                            int scale = ((Number) args[1]).intValue();
                            int step = guard + 71;
                            int state = step % 128;
                            phase = state;
                            int[] pixels;
                            int row;
                            if (step % 2 == 0) {
                                pixels = new int[(decoder.width + decoder.height) >> scale % scale];
                                row = 1;
                            } else {
                                // The output has one pixel per scale-by-scale block: 640x480 at
                                // scale 2 gives 320*240 = 76800 entries. A scale of 0 throws
                                // ArithmeticException in either branch.
                                pixels = new int[decoder.width * decoder.height / (scale * scale)];
                                row = 0;
                            }
                            int pixel = row;
                            state += 111;
                            guard = state % 128;
                            int rowOffset = 0;
                            // Rows step by scale while a full block still fits, so 480 rows at
                            // scale 2 visit rows 0, 2, up to 478, which is 240 rows.
                            while (row <= decoder.height - scale) {
                                int rowStep = phase + 0x67;
                                guard = rowStep % 128;
                                int column;
                                if (rowStep % 2 != 0) {
                                    column = 1;
                                } else {
                                    column = 0;
                                }
                                int lumaIndex = rowOffset;
                                while (column <= decoder.width - scale) {
                                    phase = (guard + 125) % 128;
                                    // Only the top-left luma byte of each block is sampled. Its
                                    // value minus 16 is passed to DoubleOps.dispatch with keys
                                    // summing to 6.
                                    int lumaValue = (decoder.data[lumaIndex] & 0xff) - 16;
                                    int luma = ((Integer) DoubleOps.dispatch(new Object[]{lumaValue}, -1177934960,
                                            1177934966, lumaValue)).intValue();
                                    int current = pixel;
                                    pixel = current + 1;
                                    pixels[current] = Color.rgb(luma, luma, luma);
                                    lumaIndex += scale;
                                    column += scale;
                                    guard = (phase + 73) % 128;
                                }
                                // rowOffset skips scale whole rows, so lumaIndex restarts at the
                                // first byte of the next sampled row.
                                rowOffset += decoder.width * scale;
                                row += scale;
                                int seen = guard;
                                phase = SharedOutlines.sumModulo(seen & 0x32, seen | 0x32, 1, 128);
                            }
                            // The loop bounds yield exactly width/scale by height/scale samples,
                            // truncated, matching these sizes: width 641 at scale 2 gives 320
                            // columns both ways.
                            Bitmap bitmap = Bitmap.createBitmap(pixels, decoder.width / scale, decoder.height / scale,
                                    Bitmap.Config.ARGB_8888);
                            phase = (guard + 0x59) % 128;
                            return bitmap;
                        }
                        return unshuffleBytes(args);
                    }
                    return shuffleBytes(args);
                }
                return decodePixels(args);
            }
            return getCodecConfig(args);
        }
        return getSeed(args);
    }

    /**
     * Returns the constructor's seed boxed as a Long, which getTimestamp unboxes.
     */
    private static Object getSeed(Object[] args) {
        FrameDecoder decoder = (FrameDecoder) args[0];
        int step = guard + 97;
        phase = step % 128;
        long seed;
        if (step % 2 == 0) {
            seed = decoder.seed;
            int trap = 37 / 0;
        } else {
            seed = decoder.seed;
        }
        return seed;
    }

    // Splits the interleaved chroma bytes after the luma plane into two planar halves.
    private static Object unshuffleBytes(Object[] args) {
        int i = 0;
        byte[] source = (byte[]) args[0];
        int step = phase + 0x2f;
        guard = step % 128;
        int lumaSize;
        int quarterSize;
        byte[] result;
        if (step % 2 != 0) {
            lumaSize = (int) (source.length - 1.5);
            quarterSize = lumaSize - 5;
            result = new byte[source.length];
            System.arraycopy(source, 1, result, 0, lumaSize);
            i = 1;
        } else {
            // The buffer holds 1.5 bytes per pixel, so 460800 bytes gives a luma plane of 307200
            // bytes and a quarter size of 76800, the number of chroma pairs.
            lumaSize = (int) (source.length / 1.5);
            quarterSize = lumaSize / 4;
            result = new byte[source.length];
            System.arraycopy(source, 0, result, 0, lumaSize);
        }
        int seen = phase;
        guard = SharedOutlines.offsetSumModulo(seen ^ 0x50, (seen & 0x50) << 1, -1, 128);
        while (i < quarterSize) {
            phase = (guard + 0x73) % 128;
            // The first byte of pair i, at lumaSize+2i, goes to the second half at
            // lumaSize+quarterSize+i, and the second byte goes to lumaSize+i.
            result[lumaSize + i + quarterSize] = source[lumaSize + 2 * i];
            result[lumaSize + i] = source[lumaSize + 2 * i + 1];
            i++;
            guard = (phase + 0x6f) % 128;
        }
        int tail = phase + 21;
        guard = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
        return result;
    }

    // Swaps every pair of interleaved chroma bytes after the luma plane.
    private static Object shuffleBytes(Object[] args) {
        byte[] source = (byte[]) args[0];
        int step = phase + 0x73;
        guard = step % 128;
        int lumaSize;
        int chromaSize;
        byte[] result;
        if (step % 2 != 0) {
            lumaSize = (int) (source.length / 1.5);
            chromaSize = lumaSize - 4;
            result = new byte[source.length];
            System.arraycopy(source, 0, result, 1, lumaSize);
        } else {
            lumaSize = (int) (source.length / 1.5);
            // chromaSize covers the whole interleaved area, which is half the luma size: 153600
            // bytes for 307200 luma bytes, or 76800 swaps.
            chromaSize = lumaSize / 2;
            result = new byte[source.length];
            System.arraycopy(source, 0, result, 0, lumaSize);
        }
        guard = (phase + 0xd) % 128;
        int index = lumaSize;
        while (index < lumaSize + chromaSize) {
            int pairStep = phase + 0x33;
            guard = pairStep % 128;
            if (pairStep % 2 != 0) {
                result[index] = source[index + 1];
                result[index + 1] = source[index];
                index += 42;
                continue;
            }
            // Each pair (a, b) becomes (b, a). Reading from source rather than result means no
            // temporary is needed, and index moves by 2 to the next pair.
            result[index] = source[index + 1];
            result[index + 1] = source[index];
            index += 2;
        }
        int tail = phase + 0x75;
        guard = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
        return result;
    }

    private static Object getCodecConfig(Object[] args) {
        try {
            // The looked-up Method is kept under this fixed key in the shared MethodCache.METHODS
            // map, so the reflective class load and getMethod run only while the map has no entry
            // for the key.
            Integer cacheKey = -1688865504;
            FrameDecoder decoder = (FrameDecoder) args[0];
            int format = ((Number) args[1]).intValue();
            int step = phase + 0x55;
            guard = step % 128;
            Throwable failure;
            check: {
                if (step % 2 != 0) {
                    Opcode opcode = Opcode.AND1;
                    try {
                        Object[] checkArgs = {opcode};
                        Map cache = MethodCache.METHODS;
                        Object method = cache.get(cacheKey);
                        if (method == null) {
                            method = ((Class) MethodCache.loadClass((char) (ViewConfiguration.getMaximumFlingVelocity()
                                    >> 16), 182 - View.MeasureSpec.getMode(0), 34 - TextUtils.indexOf("", '0')))
                                    .getMethod("for", Opcode.class);
                            cache.put(cacheKey, method);
                        }
                        ((Method) method).invoke(null, checkArgs);
                    } catch (Throwable caught) {
                        // A hidden class that isn't found: the check is left out.
                        if (!(caught instanceof ClassNotFoundException)) {
                            failure = caught;
                            break check;
                        }
                    }
                    throw null;
                }
                Opcode opcode = Opcode.AND1;
                try {
                    Object[] checkArgs = {opcode};
                    Map cache = MethodCache.METHODS;
                    Object method = cache.get(cacheKey);
                    if (method == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        method = ((Class) MethodCache.loadClass((char) (complexToFloat > 0.0F ? 1
                                : complexToFloat == 0.0F ? 0 : -1), ExpandableListView.getPackedPositionGroup(0L) + 182,
                                35 - (android.os.Process.myPid() >> 22)))
                                .getMethod("for", Opcode.class);
                        cache.put(cacheKey, method);
                    }
                    ((Method) method).invoke(null, checkArgs);
                } catch (Throwable caught) {
                    // A hidden class that isn't found: the check is left out and the bytes are made.
                    if (!(caught instanceof ClassNotFoundException)) {
                        failure = caught;
                        break check;
                    }
                }
                // Format 19 gives split-plane output through decodeBytes, and 21 or 2130706688
                // give pair-swapped output through encodeBytes. Any other value, such as 20,
                // throws IllegalArgumentException, which the outer catch rethrows unchanged.
                if (format != 19) {
                    if (format != 21 && format != 2130706688) {
                        throw new IllegalArgumentException("Unsupported codec format ".concat(String.valueOf(format)));
                    }
                    byte[] bytes = encodeBytes(decoder.data);
                    guard = (phase + 0x4d) % 128;
                    return bytes;
                }
                byte[] bytes = decodeBytes(decoder.data);
                int tail = phase + 0x33;
                guard = tail % 128;
                if (tail % 2 != 0) {
                    int trap = 32 / 0;
                }
                return bytes;
            }
            // Method.invoke wraps exceptions thrown by the invoked method, so the cause is thrown
            // when present to bring out the original exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so nothing is ever returned here. Writing throw tells the
            // compiler the method ends at this point.
            throw sneakyThrow(thrown);
        }
    }

    // Converts the semi-planar YUV buffer (V before U in each chroma pair) into an RGB bitmap.
    private static Object decodePixels(Object[] args) {
        FrameDecoder decoder = (FrameDecoder) args[0];
        int step = (phase + 0x45) % 128;
        guard = step;
        int width = decoder.width;
        // halfWidth is a float, so chroma indices are computed in float and then truncated.
        float halfWidth = width / 2.0F;
        int lumaSize = width * decoder.height;
        int[] pixels = new int[lumaSize];
        phase = (step + 0x65) % 128;
        int row = 0;
        int rowOffset = 0;
        int pixel = 0;
        while (row < decoder.height) {
            int seen = guard;
            guard = ((phase = SharedOutlines.differenceModulo(seen ^ 0x19, ~((seen & 0x19) << 1), 1, 128)) + 97) % 128;
            int lumaIndex = rowOffset;
            int column = 0;
            int rowWidth;
            while (true) {
                rowWidth = decoder.width;
                if (column >= rowWidth) {
                    break;
                }
                phase = (guard + 0x69) % 128;
                // Each 2x2 pixel block shares one chroma pair: at width 640, row 3 and column 5
                // give (int)(2.5 + 1*320) = 322.
                int chromaIndex = (int) (column / 2.0F + (int) (row / 2.0F) * halfWidth);
                int lumaValue = (decoder.data[lumaIndex] & 0xff) - 16;
                int luma = ((Integer) DoubleOps.dispatch(new Object[]{lumaValue}, -1177934960, 1177934966,
                        lumaValue)).intValue();
                // Pairs are two bytes long, so pair 322 starts at lumaSize + 644, the V byte, with
                // U after it.
                int chromaOffset = lumaSize + (chromaIndex << 1);
                int chromaU = decoder.data[chromaOffset + 1] & 0xff;
                int chromaV = decoder.data[chromaOffset] & 0xff;
                // This is fixed-point YUV to RGB. 1436/1024 is about 1.402 and 1814/1024 about
                // 1.771, and the constant terms roughly cancel the bias of 128 on each chroma
                // value: 1.402*128 is about 179.
                int redValue = luma + chromaV * 1436 / 1024 - 179;
                int greenValue = luma - 46549 * chromaU / 131072 - 93604 * chromaV / 131072 + 135;
                int blueValue = luma + chromaU * 1814 / 1024 - 227;
                // Each channel goes through DoubleOps.dispatch with keys summing to 6 before
                // Color.rgb packs the three with full alpha.
                int red = ((Integer) DoubleOps.dispatch(new Object[]{redValue}, -1177934960, 1177934966, redValue))
                        .intValue();
                int green = ((Integer) DoubleOps.dispatch(new Object[]{greenValue}, -1177934960, 1177934966,
                        greenValue)).intValue();
                pixels[pixel] = Color.rgb(red, green,
                        ((Integer) DoubleOps.dispatch(new Object[]{blueValue}, -1177934960, 1177934966, blueValue))
                                .intValue());
                lumaIndex++;
                guard = (phase + 0x21) % 128;
                pixel++;
                column++;
            }
            // rowWidth holds the width read when the inner loop exits, so rowOffset moves ahead
            // exactly one luma row.
            rowOffset += rowWidth;
            row++;
            guard = (phase + 0x5b) % 128;
        }
        // pixels has width*height entries, one per luma byte, so the bitmap is full resolution.
        Bitmap bitmap = Bitmap.createBitmap(pixels, decoder.width, decoder.height, Bitmap.Config.ARGB_8888);
        int tail = phase + 1;
        guard = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
        return bitmap;
    }

    /**
     * The cast to T is unchecked and erased, and at the call site T is inferred as
     * RuntimeException. Any Throwable, checked ones included, therefore leaves the method without
     * being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
