/*
 * Allocates an RGBA texture, a framebuffer and a 16-bit depth renderbuffer of fixed size, then
 * routes every accessor, bind and unbind through the static dispatch, which picks a branch from
 * key + otherKey. Binding sets the viewport, binds the framebuffer and attaches the texture and
 * renderbuffer; unbindTarget restores the default framebuffer. The two static counters are shared
 * by all instances and change on nearly every call. All GL calls need a current GL context on the
 * calling thread.
 */
package com.jallelor.sdk.core.gl;

import arith.IntMath;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffscreenRenderTarget {

    // flowCounter and flowCheck only carry control-flow noise between calls.
    private static int flowCounter = 1;

    private static int flowCheck;
    /**
     * GL object names start at 0 and are set by the constructor, but they are only attached to the
     * framebuffer when bind runs.
     */
    private int framebufferId;
    private int height;
    private int renderbufferId;
    private int textureId;
    private int width;
    /**
     * Read only by the constructor, which makes it the active unit before the texture is set up.
     */
    private int textureUnit;

    public OffscreenRenderTarget(int width, int height, int textureUnit) {
        this.textureId = 0;
        this.renderbufferId = 0;
        this.framebufferId = 0;
        this.width = width;
        this.height = height;
        this.textureUnit = textureUnit;
        int[] handles = new int[1];
        GLES20.glActiveTexture(textureUnit);
        this.textureId = ((Integer) GlUtils.dispatch(new Object[0], 306196979, -306196979, (int) System.currentTimeMillis())).intValue();
        // Storage is GL_RGBA with GL_UNSIGNED_BYTE, filled from a zeroed direct buffer of width *
        // height * 4 bytes; for example, 640 x 480 gives 1,228,800 bytes.
        GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder()).asIntBuffer());
        // Linear min and mag filtering with clamp-to-edge wrapping on both axes; clamping and no
        // mipmaps keep non-power-of-two sizes usable under GLES 2.0.
        GLES20.glTexParameterf(3553, 10241, 9729.0f);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        // One single-slot array receives first the framebuffer name and then the renderbuffer
        // name, so each is copied into its field before the next glGen call overwrites it.
        GLES20.glGenFramebuffers(1, handles, 0);
        this.framebufferId = handles[0];
        GLES20.glBindFramebuffer(36160, this.framebufferId);
        GLES20.glGenRenderbuffers(1, handles, 0);
        this.renderbufferId = handles[0];
        GLES20.glBindRenderbuffer(36161, this.renderbufferId);
        // Depth storage matches the texture size so the two attachments agree.
        GLES20.glRenderbufferStorage(36161, 33189, width, height);
        // Leaves the default framebuffer bound, so constructing a target does not redirect later
        // drawing.
        unbindTarget();
    }

    // The selected branch is key + otherKey; salt cancels out of the expression.
    public static Object dispatch(Object[] args, int key, int otherKey, int salt) {
        int mask = ~salt | key;
        int selector = (~(~key | ~otherKey) | ~mask) * 495 + (mask * 495 + (~(key | otherKey) * -495 + (otherKey * -494 + key * -494)));
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        return bindTarget(args);
                    }
                    int state = flowCounter;
                    int both = state & 0x53;
                    int either = -(-(state ^ 0x53 | both));
                    int next = (both ^ either) + ((either & both) << 1);
                    flowCheck = next % 128;
                    int parity = next % 2;
                    GLES20.glBindFramebuffer(36160, 0);
                    return null;
                }
                OffscreenRenderTarget target = (OffscreenRenderTarget) args[0];
                int state = flowCounter;
                int both = state & 0xb;
                int onlyOne = (state | 0xb) & ~both;
                int carry = both << 1;
                int next = (((onlyOne | carry) << 1) - (onlyOne ^ carry)) % 128;
                flowCheck = next;
                int height = target.height;
                flowCounter = ((next & 7) + (next | 7)) % 128;
                return height;
            }
            return readTextureId(args);
        }
        OffscreenRenderTarget target = (OffscreenRenderTarget) args[0];
        int state = flowCounter;
        flowCheck = IntMath.combineMod((state | 0x1a) << 1, state ^ 0x1a, -1, 128);
        int width = target.width;
        flowCheck = (state + 43) % 128;
        return width;
    }

    public static void unbindTarget() {
        // The keys sum to 4, the unbind branch, and needs no instance; the time value only feeds
        // the salt.
        dispatch(new Object[0], -867974892, 867974896, (int) System.currentTimeMillis());
    }

    /**
     * The framebuffer must be bound before the two attach calls, since those act on whichever
     * framebuffer is currently bound.
     */
    private static Object bindTarget(Object[] args) {
        OffscreenRenderTarget target = (OffscreenRenderTarget) args[0];
        int state = flowCheck;
        int both = state & 0x1b;
        int either = state ^ 0x1b | both;
        flowCounter = (((both | either) << 1) - (either ^ both)) % 128;
        target.setViewport();
        GLES20.glBindFramebuffer(36160, target.framebufferId);
        // The texture becomes colour attachment 0 and the renderbuffer the depth attachment.
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, target.textureId, 0);
        GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, target.renderbufferId);
        int shifted = flowCounter + 48;
        int next = ~shifted + (shifted << 1);
        flowCheck = next % 128;
        if (next % 2 != 0) {
            int trap = 19 / 0;
        }
        return null;
    }

    private static Object readTextureId(Object[] args) {
        OffscreenRenderTarget target = (OffscreenRenderTarget) args[0];
        int state = flowCheck;
        int both = state & 0x27;
        int doubled = (state ^ 0x27 | both) << 1;
        int negated = -((state | 0x27) & ~both);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        flowCounter = next % 128;
        int parity = next % 2;
        int textureId = target.textureId;
        if (parity == 0) {
            throw null;
        }
        return textureId;
    }

    public void setViewport() {
        // The origin is 1 when flowCounter + 55 is odd and 0 otherwise; for example, a flowCounter
        // of 1 gives 56, which is even, so the origin is 0.
        int next = flowCounter + 55;
        flowCheck = next % 128;
        int width;
        int height;
        int origin;
        if (next % 2 != 0) {
            width = this.width;
            height = this.height;
            origin = 1;
        } else {
            width = this.width;
            height = this.height;
            origin = 0;
        }
        GLES20.glViewport(origin, origin, width, height);
    }

    public final int getTextureId() {
        // The keys sum to 2, which reaches readTextureId.
        return ((Integer) dispatch(new Object[]{this}, -1392974261, 1392974263, System.identityHashCode(this))).intValue();
    }

    public final int getHeight() {
        // The keys sum to 3, which reaches the height branch.
        return ((Integer) dispatch(new Object[]{this}, 1952483312, -1952483309, System.identityHashCode(this))).intValue();
    }

    public final int getWidth() {
        // The keys sum to 1, which reaches the width branch.
        return ((Integer) dispatch(new Object[]{this}, 31589750, -31589749, System.identityHashCode(this))).intValue();
    }

    public final void bind() {
        // The keys sum to 0, which falls through to bindTarget.
        dispatch(new Object[]{this}, 1635485586, -1635485586, System.identityHashCode(this));
    }
}
