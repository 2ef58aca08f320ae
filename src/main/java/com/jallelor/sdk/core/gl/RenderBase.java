package com.jallelor.sdk.core.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The base of the capture view's GL pipeline (nativeviews/GlRenderer): a full-screen quad with the
 * texture coordinates of the camera's orientation, bound to each program with its input textures
 * and sizes; the size of the camera frames is shared by every pipeline.
 */
public abstract class RenderBase {
    private static int frameWidth;
    private static int frameHeight;

    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private final FloatBuffer vertices = bufferOf(QUAD);
    private final FloatBuffer texCoords;

    protected RenderBase(float[] texCoords) {
        this.texCoords = bufferOf(texCoords);
    }

    /** Draws one camera frame from the external texture [texture] into a [width] x [height] target. */
    public abstract void drawFrame(int texture, int width, int height);

    /** Draws one frame into [viewport]'s part of the surface. */
    public final void draw(int texture, int width, int height, com.jallelor.sdk.core.gl2.Viewport viewport) {
        GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
        drawFrame(texture, width, height);
    }

    /** Releases the pipeline's GL objects; the base holds none. */
    public void release() {
    }

    /**
     * Uses [program] with the quad as "aPosition"/"aTexCoord", the first texture as the camera's
     * external "sTexture" and the others as "sTexture1" ...; each size goes to "iSize0", "iSize1" ...
     */
    protected final void bindInputs(int program, int[] textures, int[][] sizes) {
        GLES20.glUseProgram(program);
        bindAttribute(program, "aPosition", vertices);
        bindAttribute(program, "aTexCoord", texCoords);
        for (int i = 0; i < textures.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(i == 0 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, i == 0 ? "sTexture" : "sTexture" + i), i);
        }
        for (int i = 0; i < sizes.length; i++) {
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "iSize" + i), sizes[i][0], sizes[i][1]);
        }
    }

    private static void bindAttribute(int program, String name, FloatBuffer data) {
        int location = GLES20.glGetAttribLocation(program, name);
        if (location < 0) return;
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, data);
    }

    private static FloatBuffer bufferOf(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Selector + offset (noise takes no part): 1 readies args[0]'s pipeline (nothing to build
     * before its first frame), 2 whether no frame size is known yet, 5 stores the frame size
     * (args[0], args[1]), 6 and 9 read its width and height.
     */
    public static Object dispatch(Object[] args, int selector, int offset, int noise) {
        switch (selector + offset) {
            case 1:
                return null;
            case 2:
                return frameWidth == 0 || frameHeight == 0;
            case 5:
                frameWidth = ((Number) args[0]).intValue();
                frameHeight = ((Number) args[1]).intValue();
                return null;
            case 6:
                return frameWidth;
            case 9:
                return frameHeight;
            default:
                throw new IllegalArgumentException("No operation " + (selector + offset));
        }
    }
}
