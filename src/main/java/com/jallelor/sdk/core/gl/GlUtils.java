/*
 * Creates OpenGL ES 2.0 textures and shader programs through one entry point. Every public method
 * packs its arguments into an Object array and calls dispatch, which picks a worker from the sum
 * of its two key arguments: 1 compiles a shader, 2 builds a program from raw resources, 3
 * generates a texture, 4 builds a program from source strings, 5 reads a raw resource, and any
 * other sum falls back to a texture. Building a program from resources goes readRawResource, then
 * createProgram, then compileShader once per shader, and each step re-enters dispatch. Each step
 * also rewrites the shared static counters flowState and flowCounter, and the parity of those
 * counters picks between branches, so the order of earlier calls decides which branch runs.
 */
package com.jallelor.sdk.core.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.support.v4.media.session.SharedOutlines;

import com.jallelor.sdk.core.logging.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class GlUtils {
    // Opaque counters that drive the obfuscated branch selection.
    private static int flowState = 1;
    /**
     * Paired with flowState: most steps derive one counter from the other, so the two always move
     * together across calls.
     */
    private static int flowCounter;

    // Selects the operation from the key pair and the seed.
    public static Object dispatch(Object[] objArr, int key, int keyComplement, int seed) {
        int notKey = ~key;
        int notSeed = ~seed;
        int mask = ~(notKey | keyComplement);
        // Per bit, A - mask - B + key - keyComplement is zero, so selector always equals key +
        // keyComplement and seed never affects the choice. For example, -1424348998 + 1424349001 =
        // 3 selects case 3, and 306196979 + -306196979 = 0 falls to default.
        int selector = (~(key | ~keyComplement) | (seed | mask)) * 397
                + (mask * -397 + ((~(notSeed | keyComplement) | (~(notKey | notSeed) | mask)) * -397
                + (keyComplement * -396 + key * 398)));
        switch (selector) {
            case 1:
                return compileShader(objArr);
            case 2:
                return createProgramFromResources(objArr);
            case 3: {
                int target = ((Number) objArr[0]).intValue();
                int state = flowState;
                // (x & 0x33) + (x | 0x33) equals x + 0x33, so with flowState 1 next is 52, which
                // is even and leads to the one-element branch.
                int next = (state & 0x33) + (state | 0x33);
                flowCounter = next % 128;
                int[] textures;
                if (next % 2 != 0) {
                    textures = new int[0];
                    GLES20.glGenTextures(0, textures, 1);
                    GLES20.glBindTexture(target, textures[1]);
                } else {
                    // Generates one texture name and binds it to target, so the parameter calls
                    // below configure this new texture.
                    textures = new int[1];
                    GLES20.glGenTextures(1, textures, 0);
                    GLES20.glBindTexture(target, textures[0]);
                }
                // External OES textures clamp to edge; any other target configures GL_TEXTURE_2D to repeat.
                if (target == 36197) {
                    // Min and mag filters (10241, 10240) use linear filtering (9729), and wrap S
                    // and T (10242, 10243) are set on the bound OES texture.
                    GLES20.glTexParameterf(36197, 10241, 9729.0f);
                    GLES20.glTexParameterf(36197, 10240, 9729.0f);
                    GLES20.glTexParameteri(36197, 10242, 33071);
                    GLES20.glTexParameteri(36197, 10243, 33071);
                    int current = flowState;
                    flowCounter = (((current | 0x65) << 1) - (current ^ 0x65)) % 128;
                } else {
                    GLES20.glTexParameterf(3553, 10241, 9729.0f);
                    GLES20.glTexParameterf(3553, 10240, 9729.0f);
                    GLES20.glTexParameteri(3553, 10242, 10497);
                    GLES20.glTexParameteri(3553, 10243, 10497);
                    flowState = (flowCounter + 97) % 128;
                }
                // The counter updates that follow do not touch the generated name that is
                // returned.
                int texture = textures[0];
                int last = flowState;
                int flipped = last & ~0x3b | ~last & 0x3b;
                int carry = (last & 0x3b) << 1;
                flowCounter = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
                return texture;
            }
            case 4:
                return createProgram(objArr);
            case 5:
                return readRawResource(objArr);
            // Keys summing to 3 send the fallback back into case 3, with target 15911 when next is
            // odd and 3553 when it is even. With flowState 1, next is 126 - 62 = 64, which is
            // even, so target 3553 is used.
            default: {
                int state = flowState;
                int flipped = state ^ 0x3f;
                int doubled = (state & 0x3f | flipped) << 1;
                int negated = -flipped;
                int next = ((doubled | negated) << 1) - (doubled ^ negated);
                flowCounter = next % 128;
                return ((Integer) (next % 2 != 0
                        ? dispatch(new Object[]{Integer.valueOf(15911)}, -1424348998, 1424349001, 15911)
                        : dispatch(new Object[]{Integer.valueOf(3553)}, -1424348998, 1424349001, 3553)))
                        .intValue();
            }
        }
    }

    /**
     * Keys sum to 2, so the call reaches createProgramFromResources; vertexResId as seed only
     * fills the unused slot. The result is a program name, or 0 when any step fails.
     */
    public static int loadProgram(Context context, int vertexResId, int fragmentResId) {
        return ((Integer) dispatch(new Object[]{context, vertexResId, fragmentResId}, -1592548352, 1592548354, vertexResId)).intValue();
    }

    /**
     * Keys sum to 3, so this reaches the texture case and returns the newly generated texture
     * name.
     */
    public static int genTexture(int target) {
        return ((Integer) dispatch(new Object[]{target}, -1424348998, 1424349001, target)).intValue();
    }

    /**
     * Expects objArr[0] to hold the shader type as a Number and objArr[1] to hold the GLSL source.
     */
    private static Object compileShader(Object[] objArr) {
        int fallback = 0;
        int shaderType = ((Number) objArr[0]).intValue();
        String str = (String) objArr[1];
        int state = flowCounter;
        int common = state & 0x23;
        int diff = (state | 0x23) & ~common;
        int carry = common << 1;
        int next = (diff ^ carry) + ((diff & carry) << 1);
        flowState = next % 128;
        if (next % 2 == 0) {
            GLES20.glCreateShader(shaderType);
            throw null;
        }
        // glCreateShader returns 0 when the shader object cannot be created, so that case returns
        // before any source is attached.
        int glCreateShader = GLES20.glCreateShader(shaderType);
        if (glCreateShader == 0) {
            int current = flowState;
            int sum = (current & 0x61) + (current | 0x61);
            flowCounter = sum % 128;
            return sum % 2 != 0 ? 1 : fallback;
        }
        GLES20.glShaderSource(glCreateShader, str);
        GLES20.glCompileShader(glCreateShader);
        int[] iArr = new int[1];
        // 35713 queries the compile status; a value of 0 means compilation failed, and the info
        // log explains why.
        GLES20.glGetShaderiv(glCreateShader, 35713, iArr, 0);
        if (iArr[0] == 0) {
            // Both branches pass the same tag and info log to LogUtil.dispatch, so the comparison
            // does not change what is logged.
            if (((~(((~(~shaderType)) | (-1101248706)) | ((-1101248706) & shaderType))) * (-757)) - 1521974128 <= ((~(~(((~shaderType) | 1112161) | (1112161 & shaderType)))) * (-1514)) + ((~shaderType) | 753917564) + ((~shaderType) & 753917564)) {
                LogUtil.dispatch(new Object[]{"MyGLUtils", GLES20.glGetShaderInfoLog(glCreateShader)}, -166512074, 166512075,
                        (int) System.currentTimeMillis());
            } else {
                LogUtil.dispatch(new Object[]{"MyGLUtils", GLES20.glGetShaderInfoLog(glCreateShader)}, -166512074, 166512075,
                        (int) System.currentTimeMillis());
            }
            // Deletes the failed shader so that only successfully compiled shader names are
            // returned to callers, who then own them.
            GLES20.glDeleteShader(glCreateShader);
            int current = flowCounter;
            int sum = (current & ~5 | ~current & 5) + ((current & 5) << 1);
            flowState = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return 0;
        }
        int current = flowCounter;
        flowState = ((current ^ 0x15) + ((current & 0x15) << 1)) % 128;
        return glCreateShader;
    }

    /**
     * Resolves both resource ids to source text through case 5, then hands the two strings to case
     * 4. The currentTimeMillis seed plays no part in selection.
     */
    private static Object createProgramFromResources(Object[] objArr) {
        Context context = (Context) objArr[0];
        int vertexResId = ((Number) objArr[1]).intValue();
        int fragmentResId = ((Number) objArr[2]).intValue();
        int state = flowCounter;
        int common = state & 0x37;
        int union = -(-(state ^ 0x37 | common));
        int next = ((common | union) << 1) - (union ^ common);
        flowState = next % 128;
        int program;
        if (next % 2 == 0) {
            program = ((Integer) dispatch(new Object[]{(String) dispatch(new Object[]{context, Integer.valueOf(vertexResId)}, -711490326, 711490331, vertexResId), (String) dispatch(new Object[]{context, Integer.valueOf(fragmentResId)}, -711490326, 711490331, fragmentResId)}, -33755606, 33755610, (int) System.currentTimeMillis())).intValue();
            int trap = 66 / 0;
        } else {
            program = ((Integer) dispatch(new Object[]{(String) dispatch(new Object[]{context, Integer.valueOf(vertexResId)}, -711490326, 711490331, vertexResId), (String) dispatch(new Object[]{context, Integer.valueOf(fragmentResId)}, -711490326, 711490331, fragmentResId)}, -33755606, 33755610, (int) System.currentTimeMillis())).intValue();
        }
        int current = flowState;
        int sum = (current & 0x5d) + (current | 0x5d);
        flowCounter = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return program;
    }

    /**
     * Expects objArr[0] to hold the vertex source and objArr[1] the fragment source, and returns
     * an Integer program name or 0.
     */
    private static Object createProgram(Object[] objArr) {
        Integer vertexType = 35633;
        Integer failure = 0;
        String str = (String) objArr[0];
        String str2 = (String) objArr[1];
        // The parity of flowCounter + 71 chooses the branch; starting from 0 this gives 71, which
        // is odd and leads to the normal compile path below.
        int next = flowCounter + 71;
        flowState = next % 128;
        if (next % 2 == 0) {
            ((Integer) dispatch(new Object[]{vertexType, str}, -232384806, 232384807, 35633)).intValue();
            throw null;
        }
        // The vertex shader compiles first as type 35633; if it returns 0, the method returns 0
        // before the fragment source is touched.
        int vertexShader = ((Integer) dispatch(new Object[]{vertexType, str}, -232384806, 232384807, 35633)).intValue();
        if (vertexShader == 0) {
            int current = flowCounter;
            flowState = SharedOutlines.differenceModulo(current & ~0x25 | ~current & 0x25, ~-(-((current & 0x25) << 1)), 1, 128);
            return failure;
        }
        // The fragment shader compiles as type 35632, and a result of 0 again returns failure
        // before any program object exists.
        int fragmentShader = ((Integer) dispatch(new Object[]{35632, str2}, -232384806, 232384807, 35632)).intValue();
        if (fragmentShader == 0) {
            int current = flowState;
            int common = current & 0x21;
            int union = current ^ 0x21 | common;
            int updated = ((common & union) + (union | common)) % 128;
            flowCounter = updated;
            int flipped = updated ^ 0x6b;
            int result = ((updated & 0x6b | flipped) << 1) - flipped;
            flowState = result % 128;
            if (result % 2 == 0) {
                throw null;
            }
            return failure;
        }
        // glCreateProgram returns 0 when no program object can be made; that case returns failure
        // with both shaders left unattached.
        int glCreateProgram = GLES20.glCreateProgram();
        if (glCreateProgram == 0) {
            int current = flowState;
            int common = current & 3;
            int union = current ^ 3 | common;
            flowState = ((flowCounter = ((common & union) + (union | common)) % 128) + 23) % 128;
            return failure;
        }
        // Both shaders must be attached before glLinkProgram so that the link combines the vertex
        // and fragment stages.
        GLES20.glAttachShader(glCreateProgram, vertexShader);
        GLES20.glAttachShader(glCreateProgram, fragmentShader);
        GLES20.glLinkProgram(glCreateProgram);
        int current = flowCounter;
        int flipped = current ^ 0x3d;
        int doubled = (current & 0x3d | flipped) << 1;
        int negated = -flipped;
        int result = ((doubled | negated) << 1) - (doubled ^ negated);
        flowState = result % 128;
        if (result % 2 == 0) {
            throw null;
        }
        return glCreateProgram;
    }

    /**
     * Expects objArr[0] to hold a Context and objArr[1] a raw resource id, and returns the
     * resource contents as a String.
     */
    private static Object readRawResource(Object[] objArr) {
        Context context = (Context) objArr[0];
        int intValue = ((Number) objArr[1]).intValue();
        String str;
        try {
            // openRawResource throws Resources.NotFoundException for an unknown id; that is not an
            // IOException, so it propagates out of this method.
            InputStream inputStream = context.getResources().openRawResource(intValue);
            OutputStream outputStream = new ByteArrayOutputStream();
            int read = inputStream.read();
            int state = flowState;
            int common = state & 3;
            int union = -(-(state ^ 3 | common));
            flowCounter = ((common & union) + (union | common)) % 128;
            // Copies one byte per read() call until read() returns -1 at end of stream, so an
            // empty resource yields an empty string.
            while (read != -1) {
                int current = flowState;
                int masked = current & 0x3f;
                int merged = -(-(current ^ 0x3f | masked));
                flowCounter = ((masked ^ merged) + ((merged & masked) << 1)) % 128;
                outputStream.write(read);
                read = inputStream.read();
                int latest = flowCounter;
                int low = latest & 0xb;
                int doubled = (latest ^ 0xb | low) << 1;
                int negated = -((latest | 0xb) & ~low);
                flowState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
            }
            // ByteArrayOutputStream.toString() decodes the collected bytes with the platform
            // default charset.
            str = outputStream.toString();
            inputStream.close();
            int current = flowCounter;
            int masked = current & 0x6f;
            flowState = (((current ^ 0x6f | masked) << 1) - ((current | 0x6f) & ~masked)) % 128;
        } catch (IOException e) {
            // Any IOException during the read turns the result into an empty string instead of
            // propagating.
            str = "";
        }
        int state = flowCounter;
        int low = state & 0x5b;
        int doubled = (state ^ 0x5b | low) << 1;
        int negated = -((state | 0x5b) & ~low);
        flowState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        return str;
    }

    /**
     * Keys sum to 5, so this returns the raw resource text, or an empty string on an IOException.
     */
    private static String readStringResource(Context context, int resId) {
        return (String) dispatch(new Object[]{context, Integer.valueOf(resId)}, -711490326, 711490331, resId);
    }

    /**
     * Keys sum to 1, so this returns a compiled shader name, or 0 when creation or compilation
     * fails.
     */
    private static int loadShader(int shaderType, String str) {
        return ((Integer) dispatch(new Object[]{shaderType, str}, -232384806, 232384807, shaderType)).intValue();
    }

    /**
     * Keys sum to 4, so both sources are compiled and linked, and 0 is returned if any shader or
     * program step fails.
     */
    public static int createProgramFromSources(String str, String str2) {
        return ((Integer) dispatch(new Object[]{str, str2}, -33755606, 33755610, (int) System.currentTimeMillis())).intValue();
    }

    /**
     * Keys sum to 0, which reaches the default case, so this returns a generated texture name for
     * target 15911 or 3553 rather than a time value.
     */
    public static int getCurrentTime() {
        return ((Integer) dispatch(new Object[0], 306196979, -306196979, (int) System.currentTimeMillis())).intValue();
    }
}
