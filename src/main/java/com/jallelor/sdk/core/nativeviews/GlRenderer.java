/*
 * Draws a chain of task nodes each frame by ping-ponging between two offscreen render targets.
 * drawFrame reaches drawPasses through dispatch; drawPasses takes the latest task list, which
 * setPendingBuffer hands over under the instance lock. It then resizes both targets if needed and
 * renders each node so that it reads the texture the previous node wrote. Every node but the last
 * renders into a target, and the last is drawn as a plain quad. All internal calls go through
 * dispatch, which picks an implementation from the sum of its two keys.
 */
package com.jallelor.sdk.core.nativeviews;

import android.opengl.GLES20;
import android.support.v4.media.session.SharedOutlines;

import com.jallelor.sdk.core.gl.OffscreenRenderTarget;
import com.jallelor.sdk.core.gl.RenderBase;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Owns the double-buffered task lists and the two offscreen targets used by every frame.
 */
public final class GlRenderer extends RenderBase {

    // Counters stirred on every call; their parity drives the guard branches below.
    private static int UrlBuilder = 1;
    private static int onNewIntent = 0;
    /**
     * List drawn by each frame; it stays in use until a pending list replaces it.
     */
    private TaskList currentBuffer;
    /**
     * List set from setPendingBuffer; it is moved into currentBuffer at the start of the next
     * frame.
     */
    private TaskList pendingBuffer;
    /**
     * First target in the ping-pong; node 1 always renders into it.
     */
    private OffscreenRenderTarget primaryTexture;
    /**
     * Second target; it receives the output of every node that follows one drawn into
     * primaryTexture.
     */
    private OffscreenRenderTarget secondaryTexture;

    public GlRenderer(float[] nodes) {
        super(nodes);
    }

    @Override // com.jallelor.sdk.core.gl.RenderBase
    public final void drawFrame(int texture, int width, int height) {
        // The keys sum to 3324789 + -3324786 = 3, so dispatch runs drawPasses with args {this,
        // texture, width, height}.
        dispatch(new Object[]{this, Integer.valueOf(texture), Integer.valueOf(width), Integer.valueOf(height)}, 3324789, -3324786, texture);
    }

    /**
     * Renders one intermediate node into target, choosing the single-texture or the two-texture
     * path from the node's readiness.
     */
    private static Object drawIfReady(Object[] args) {
        GlRenderer glRenderer = (GlRenderer) args[0];
        TaskNode taskNode = (TaskNode) args[1];
        int width = ((Number) args[2]).intValue();
        int height = ((Number) args[3]).intValue();
        int texture = ((Number) args[4]).intValue();
        int originalTexture = ((Number) args[5]).intValue();
        OffscreenRenderTarget target = (OffscreenRenderTarget) args[6];
        onNewIntent = (UrlBuilder + 13) % 128;
        // A node that is not ready gets only the previous pass output; a ready node also receives
        // originalTexture, the frame's source texture.
        if (!taskNode.isReady()) {
            int i = onNewIntent;
            int i2 = i & 81;
            int i3 = (i ^ 81) | i2;
            UrlBuilder = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
            // Keys sum to 5, so this runs drawDirect with the six-element argument layout.
            dispatch(new Object[]{glRenderer, taskNode, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture), target}, -917498091, 917498096, width);
            int i4 = UrlBuilder;
            int i5 = (i4 & 85) + (i4 | 85);
            onNewIntent = i5 % 128;
            if (i5 % 2 != 0) {
                throw null;
            }
        } else {
            // Keys sum to 4, so this runs the inline two-texture case in dispatch.
            dispatch(new Object[]{glRenderer, taskNode, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture), Integer.valueOf(originalTexture), target}, 898638945, -898638941, width);
            int i = onNewIntent;
            int i2 = (((i ^ 47) | (i & 47)) << 1) - ((~i & 47) | (i & ~47));
            UrlBuilder = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 26 / 0;
            }
        }
        return null;
    }

    /**
     * Keeps primaryTexture and secondaryTexture sized to the frame, replacing each one whose size
     * no longer matches.
     */
    private static Object ensureSurfaces(Object[] args) {
        GlRenderer glRenderer = (GlRenderer) args[0];
        int width = ((Number) args[1]).intValue();
        int height = ((Number) args[2]).intValue();
        int i = onNewIntent;
        int i2 = i & 97;
        int i3 = -(-((i ^ 97) | i2));
        int i4 = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        UrlBuilder = i4;
        OffscreenRenderTarget offscreenRenderTarget = glRenderer.primaryTexture;
        boolean primaryMatches = false;
        if (offscreenRenderTarget != null) {
            int i5 = i4 & 113;
            int i6 = i4 | 113;
            onNewIntent = ((i5 ^ i6) + ((i6 & i5) << 1)) % 128;
            // A target is reused only if the value from this dispatch call equals height and the
            // one from the next call equals width. A null target or any mismatch leaves
            // primaryMatches false.
            if (((Integer) OffscreenRenderTarget.dispatch(new Object[]{offscreenRenderTarget}, 1952483312, -1952483309, System.identityHashCode(offscreenRenderTarget))).intValue() == height) {
                int i7 = onNewIntent + 17;
                UrlBuilder = i7 % 128;
                if (i7 % 2 == 0) {
                    ((Integer) OffscreenRenderTarget.dispatch(new Object[]{glRenderer.primaryTexture}, 31589750, -31589749, System.identityHashCode(glRenderer.primaryTexture))).intValue();
                    throw null;
                }
                primaryMatches = ((Integer) OffscreenRenderTarget.dispatch(new Object[]{glRenderer.primaryTexture}, 31589750, -31589749, System.identityHashCode(glRenderer.primaryTexture))).intValue() == width;
            }
        }
        // The old target is simply overwritten here. Example: a frame goes from 1280x720 to
        // 1920x1080, the height check fails, and a new 1920x1080 target replaces it.
        if (!primaryMatches) {
            // 33988 is GL_TEXTURE4
            glRenderer.primaryTexture = new OffscreenRenderTarget(width, height, 33988);
            int i5 = onNewIntent;
            int i6 = i5 & 39;
            int i7 = (i5 ^ 39) | i6;
            UrlBuilder = ((i6 ^ i7) + ((i7 & i6) << 1)) % 128;
        }
        OffscreenRenderTarget offscreenRenderTarget2 = glRenderer.secondaryTexture;
        boolean secondaryMatches = false;
        if (offscreenRenderTarget2 != null) {
            int i5 = UrlBuilder;
            int i6 = (i5 & 15) + (15 | i5);
            onNewIntent = i6 % 128;
            if (i6 % 2 != 0) {
                ((Integer) OffscreenRenderTarget.dispatch(new Object[]{offscreenRenderTarget2}, 1952483312, -1952483309, System.identityHashCode(offscreenRenderTarget2))).intValue();
                throw null;
            }
            // Same reuse test as for the primary target: height first, then width.
            if (((Integer) OffscreenRenderTarget.dispatch(new Object[]{offscreenRenderTarget2}, 1952483312, -1952483309, System.identityHashCode(offscreenRenderTarget2))).intValue() == height) {
                int i7 = UrlBuilder + 55;
                onNewIntent = i7 % 128;
                if (i7 % 2 != 0) {
                    ((Integer) OffscreenRenderTarget.dispatch(new Object[]{glRenderer.secondaryTexture}, 31589750, -31589749, System.identityHashCode(glRenderer.secondaryTexture))).intValue();
                    throw null;
                }
                secondaryMatches = ((Integer) OffscreenRenderTarget.dispatch(new Object[]{glRenderer.secondaryTexture}, 31589750, -31589749, System.identityHashCode(glRenderer.secondaryTexture))).intValue() == width;
            }
        }
        // A new secondary target is bound to the texture unit after the primary one, so the two
        // ping-pong targets never share a unit.
        if (!secondaryMatches) {
            // 33989 is GL_TEXTURE5
            glRenderer.secondaryTexture = new OffscreenRenderTarget(width, height, 33989);
            int i5 = UrlBuilder;
            int i6 = i5 & 81;
            int i7 = (i5 ^ 81) | i6;
            onNewIntent = ((i6 ^ i7) + ((i7 & i6) << 1)) % 128;
        }
        int i8 = UrlBuilder;
        int i9 = i8 & 61;
        int i10 = (i8 ^ 61) | i9;
        onNewIntent = (((i9 | i10) << 1) - (i10 ^ i9)) % 128;
        return null;
    }

    // The key pair selects the implementation to run.
    public static Object dispatch(Object[] args, int key, int key2, int hint) {
        // Per bit, the two masked terms add up to ~key + ~key2. The whole expression therefore
        // reduces to key + key2, and hint has no effect. Example: -682716809 + 682716810 = 1
        // selects ensureSurfaces. A sum outside 1 to 5, such as -825396875 + 825396875 = 0, falls
        // through to drawIfReady.
        int selector = ((~(key | hint)) | (~key2)) * 529 + (((~((~hint) | key)) | (~(key | key2))) * 529 + (key2 * 530 + (key * 530 + 1058)));
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector == 5) {
                            return drawDirect(args);
                        }
                        return drawIfReady(args);
                    }
                    // Case 4 matches drawDirect except that it binds two input textures: the
                    // previous pass output and the frame's original texture.
                    GlRenderer glRenderer = (GlRenderer) args[0];
                    TaskNode taskNode = (TaskNode) args[1];
                    int width = ((Number) args[2]).intValue();
                    int height = ((Number) args[3]).intValue();
                    int texture = ((Number) args[4]).intValue();
                    int texture2 = ((Number) args[5]).intValue();
                    OffscreenRenderTarget target = (OffscreenRenderTarget) args[6];
                    int i = onNewIntent;
                    UrlBuilder = (-2 - ~(((i | 36) << 1) - (i ^ 36))) % 128;
                    int state = taskNode.getState();
                    int[] size = {width, height};
                    int[] textures = {texture, texture2};
                    // Hands bindInputs the node's state, the texture ids and two identical
                    // width/height pairs before the node processes.
                    glRenderer.bindInputs(state, textures, new int[][]{size, {width, height}});
                    taskNode.process();
                    // The target's dispatch runs before the clear, so the clear and draw below
                    // apply after the target has been acted on.
                    OffscreenRenderTarget.dispatch(new Object[]{target}, 1635485586, -1635485586, System.identityHashCode(target));
                    // 16384 is GL_COLOR_BUFFER_BIT, and mode 5 is GL_TRIANGLE_STRIP. Four vertices
                    // give one full quad.
                    GLES20.glClear(16384);
                    GLES20.glDrawArrays(5, 0, 4);
                    // A no-argument dispatch on OffscreenRenderTarget follows the draw, and the
                    // color buffer is then cleared again.
                    OffscreenRenderTarget.dispatch(new Object[0], -867974892, 867974896, (int) System.currentTimeMillis());
                    GLES20.glClear(16384);
                    int i2 = UrlBuilder;
                    onNewIntent = ((i2 & 97) + (97 | i2)) % 128;
                    return null;
                }
                return drawPasses(args);
            }
            return drawQuad(args);
        }
        return ensureSurfaces(args);
    }

    /**
     * Single-texture version of case 4: it binds only the previous pass output, processes the
     * node, and draws a quad into target.
     */
    private static Object drawDirect(Object[] args) {
        GlRenderer glRenderer = (GlRenderer) args[0];
        TaskNode taskNode = (TaskNode) args[1];
        int width = ((Number) args[2]).intValue();
        int height = ((Number) args[3]).intValue();
        int texture = ((Number) args[4]).intValue();
        OffscreenRenderTarget target = (OffscreenRenderTarget) args[5];
        int i = UrlBuilder;
        int i2 = i & 49;
        int i3 = -(-(i | 49));
        onNewIntent = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        int state = taskNode.getState();
        int[] size = {width, height};
        int[] textures = {texture};
        glRenderer.bindInputs(state, textures, new int[][]{size, {width, height}});
        taskNode.process();
        OffscreenRenderTarget.dispatch(new Object[]{target}, 1635485586, -1635485586, System.identityHashCode(target));
        GLES20.glClear(16384);
        GLES20.glDrawArrays(5, 0, 4);
        OffscreenRenderTarget.dispatch(new Object[0], -867974892, 867974896, (int) System.currentTimeMillis());
        GLES20.glClear(16384);
        int i4 = UrlBuilder;
        int i5 = i4 & 11;
        int i6 = i5 + ((i4 ^ 11) | i5);
        onNewIntent = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Final-stage draw. It binds the input texture and draws the quad without any target dispatch
     * or clear, so it lands on whatever framebuffer is current.
     */
    private static Object drawQuad(Object[] args) {
        GlRenderer glRenderer = (GlRenderer) args[0];
        TaskNode taskNode = (TaskNode) args[1];
        int width = ((Number) args[2]).intValue();
        int height = ((Number) args[3]).intValue();
        int texture = ((Number) args[4]).intValue();
        int i = UrlBuilder;
        int i2 = i & 69;
        int i3 = (i ^ 69) | i2;
        onNewIntent = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        int state = taskNode.getState();
        int[] size = {width, height};
        int[] textures = {texture};
        glRenderer.bindInputs(state, textures, new int[][]{size, {width, height}});
        taskNode.process();
        GLES20.glDrawArrays(5, 0, 4);
        int i4 = onNewIntent + 3;
        UrlBuilder = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 52 / 0;
        }
        return null;
    }

    /**
     * Runs one frame. It takes the current task list, makes sure the targets are sized, and walks
     * the nodes while alternating targets. pass counts nodes from 1, and the loop returns once
     * pass reaches the list size.
     */
    private static Object drawPasses(Object[] args) {
        int pass = 0;
        GlRenderer glRenderer = (GlRenderer) args[0];
        int texture = ((Number) args[1]).intValue();
        int width = ((Number) args[2]).intValue();
        int height = ((Number) args[3]).intValue();
        int i = onNewIntent;
        int i2 = (i & 2) + (i | 2) - 1;
        UrlBuilder = i2 % 128;
        ArrayList<TaskNode> arrayList;
        if (i2 % 2 == 0) {
            // Swaps in any pending list before drawing. Keys -682716809 + 682716810 = 1 then route
            // to ensureSurfaces, so targets match width and height before any node uses them. A
            // list must already have been set, because .tasks is read from the result.
            arrayList = glRenderer.takeCurrentBuffer().tasks;
            dispatch(new Object[]{glRenderer, Integer.valueOf(width), Integer.valueOf(height)}, -682716809, 682716810, width);
        } else {
            arrayList = glRenderer.takeCurrentBuffer().tasks;
            dispatch(new Object[]{glRenderer, Integer.valueOf(width), Integer.valueOf(height)}, -682716809, 682716810, width);
        }
        // size is taken once, so pass == size marks the last node. For an empty list the loop body
        // never runs.
        int size = arrayList.size();
        Iterator<TaskNode> it = arrayList.iterator();
        int i3 = onNewIntent;
        int i4 = (i3 & ~65) | (~i3 & 65);
        int i5 = (i3 & 65) << 1;
        UrlBuilder = ((i4 & i5) + (i5 | i4)) % 128;
        OffscreenRenderTarget offscreenRenderTarget = null;
        while (it.hasNext()) {
            int i6 = onNewIntent;
            int i7 = (i6 & 91) + (i6 | 91);
            UrlBuilder = i7 % 128;
            int i8 = i7 % 2;
            TaskNode taskNode = it.next();
            int inputTexture;
            // Both branches add exactly 1 to pass. Starting from 0, the first gives 0 + 98 - 97 =
            // 1 and the second gives 0 - 91 + 92 = 1.
            if (i8 == 0) {
                int i9 = (pass & ~98) | (~pass & 98);
                int i10 = (pass & 98) << 1;
                int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
                int i12 = i11 & ~96;
                pass = (~i12 & (i11 | -97)) + (i12 << 1);
            } else {
                int i9 = pass & ~90;
                int i10 = (pass ^ -91) | i9;
                int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
                int i12 = i11 & 92;
                int i13 = (i11 ^ 92) | i12;
                pass = ((i12 | i13) << 1) - (i12 ^ i13);
            }
            // The first node reads the frame's source texture and writes into primaryTexture.
            if (pass == 1) {
                int i9 = onNewIntent;
                UrlBuilder = SharedOutlines.differenceModulo(((i9 ^ 67) | (i9 & 67)) << 1, ~(-((i9 & ~67) | (~i9 & 67))), 1, 128);
                offscreenRenderTarget = glRenderer.primaryTexture;
                int i10 = (i9 & ~101) | (~i9 & 101);
                int i11 = -(-((i9 & 101) << 1));
                UrlBuilder = (((i10 | i11) << 1) - (i11 ^ i10)) % 128;
                inputTexture = texture;
            } else {
                OffscreenRenderTarget offscreenRenderTarget2 = glRenderer.primaryTexture;
                // If the previous node wrote into primaryTexture, this node reads primary's
                // texture and writes into secondaryTexture. Otherwise it reads secondary's texture
                // and writes into primary. Example with three nodes: node 1 writes primary, node 2
                // reads primary and writes secondary, node 3 reads secondary.
                if (offscreenRenderTarget == offscreenRenderTarget2) {
                    int i9 = onNewIntent;
                    int i10 = i9 & 103;
                    int i11 = (i9 ^ 103) | i10;
                    UrlBuilder = (((i10 | i11) << 1) - (i11 ^ i10)) % 128;
                    offscreenRenderTarget = glRenderer.secondaryTexture;
                    inputTexture = ((Integer) OffscreenRenderTarget.dispatch(new Object[]{offscreenRenderTarget2}, -1392974261, 1392974263, System.identityHashCode(offscreenRenderTarget2))).intValue();
                    UrlBuilder = (onNewIntent + 61) % 128;
                } else {
                    inputTexture = ((Integer) OffscreenRenderTarget.dispatch(new Object[]{glRenderer.secondaryTexture}, -1392974261, 1392974263, System.identityHashCode(glRenderer.secondaryTexture))).intValue();
                    int i9 = UrlBuilder;
                    onNewIntent = (((i9 | 115) << 1) - (i9 ^ 115)) % 128;
                    offscreenRenderTarget = offscreenRenderTarget2;
                }
            }
            // The last node is handled here and ends the frame.
            if (pass == size) {
                int i9 = UrlBuilder;
                int i10 = i9 & 79;
                int i11 = ((i9 ^ 79) | i10) << 1;
                int i12 = -((i9 | 79) & ~i10);
                int i13 = (((i11 | i12) << 1) - (i12 ^ i11)) % 128;
                onNewIntent = i13;
                // With a single node, that node first renders into primaryTexture through
                // drawIfReady. It is then drawn again as the final quad, with the source texture
                // as input.
                if (size == 1) {
                    UrlBuilder = (((i13 | 13) << 1) - (i13 ^ 13)) % 128;
                    dispatch(new Object[]{glRenderer, taskNode, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(inputTexture), Integer.valueOf(texture), offscreenRenderTarget}, -825396875, 825396875, width);
                    int i14 = onNewIntent;
                    UrlBuilder = ((i14 ^ 19) + ((i14 & 19) << 1)) % 128;
                }
                // Keys sum to 2, so drawQuad draws the last node from the previous output onto the
                // current framebuffer.
                dispatch(new Object[]{glRenderer, taskNode, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(inputTexture)}, -335061750, 335061752, width);
                int i14 = onNewIntent;
                int i15 = ((i14 | 64) << 1) - (i14 ^ 64) - 1;
                UrlBuilder = i15 % 128;
                if (i15 % 2 == 0) {
                    throw null;
                }
                return null;
            }
            // Keys sum to 0, so drawIfReady renders this intermediate node into the chosen target.
            dispatch(new Object[]{glRenderer, taskNode, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(inputTexture), Integer.valueOf(texture), offscreenRenderTarget}, -825396875, 825396875, width);
            int i9 = onNewIntent;
            int i10 = i9 & 113;
            int i11 = -(-((i9 ^ 113) | i10));
            UrlBuilder = ((i10 ^ i11) + ((i11 & i10) << 1)) % 128;
        }
        int i6 = onNewIntent + 17;
        UrlBuilder = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Runs under the same lock as setPendingBuffer, so a list set from another thread is moved
     * into currentBuffer without tearing.
     */
    private synchronized TaskList takeCurrentBuffer() {
        int i = onNewIntent;
        int i2 = i | 119;
        int i3 = i2 << 1;
        int i4 = -(~(i & 119) & i2);
        int i5 = (i3 & i4) + (i4 | i3);
        int i6 = i5 % 128;
        UrlBuilder = i6;
        if (i5 % 2 != 0) {
            // A non-null pending list replaces the current one and is cleared, so each handed-over
            // list is swapped in only once. A null pending list keeps the previous list drawing.
            TaskList taskList = this.pendingBuffer;
            if (taskList != null) {
                this.currentBuffer = taskList;
                this.pendingBuffer = null;
                onNewIntent = (i6 + 95) % 128;
            }
            TaskList taskList2 = this.currentBuffer;
            int i7 = (i6 ^ 89) + ((i6 & 89) << 1);
            onNewIntent = i7 % 128;
            if (i7 % 2 == 0) {
                return taskList2;
            }
            int i8 = 31 / 0;
            return taskList2;
        }
        throw null;
    }

    /**
     * Only records the list; it takes effect at the next frame's takeCurrentBuffer, so a list set
     * several times between frames keeps only the last one.
     */
    public final synchronized void setPendingBuffer(TaskList taskList) {
        int i = onNewIntent;
        int i2 = (i & 105) - ~(-(-(i | 105))) - 1;
        UrlBuilder = i2 % 128;
        if (i2 % 2 != 0) {
            this.pendingBuffer = taskList;
            UrlBuilder = ((((i ^ 13) | (i & 13)) << 1) - ((~i & 13) | (i & ~13))) % 128;
            return;
        }
        this.pendingBuffer = taskList;
        throw null;
    }

    private void renderStage(TaskNode taskNode, int width, int height, int texture) {
        // Keys sum to 2, which routes to drawQuad.
        dispatch(new Object[]{this, taskNode, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture)}, -335061750, 335061752, width);
    }

    private void renderLayer(TaskNode taskNode, int width, int height, int texture, OffscreenRenderTarget offscreenRenderTarget) {
        // Keys sum to 5, which routes to drawDirect.
        dispatch(new Object[]{this, taskNode, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture), offscreenRenderTarget}, -917498091, 917498096, width);
    }

    private void renderBatch(TaskNode taskNode, int width, int height, int texture, int originalTexture, OffscreenRenderTarget offscreenRenderTarget) {
        // Keys sum to 0, which falls through to drawIfReady.
        dispatch(new Object[]{this, taskNode, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture), Integer.valueOf(originalTexture), offscreenRenderTarget}, -825396875, 825396875, width);
    }

    private void renderWithTexture(TaskNode taskNode, int width, int height, int texture, int texture2, OffscreenRenderTarget offscreenRenderTarget) {
        // Keys sum to 4, which runs the two-texture case in dispatch.
        dispatch(new Object[]{this, taskNode, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(texture), Integer.valueOf(texture2), offscreenRenderTarget}, 898638945, -898638941, width);
    }

    private void resetState(int width, int height) {
        // Keys sum to 1, which routes to ensureSurfaces and resizes both targets for width and
        // height.
        dispatch(new Object[]{this, Integer.valueOf(width), Integer.valueOf(height)}, -682716809, 682716810, width);
    }
}
