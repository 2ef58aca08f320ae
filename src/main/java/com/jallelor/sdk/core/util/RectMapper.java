/*
 * Smooths a stream of rectangles edge by edge and hands back the smoothed rectangle on request.
 * Each of the four edges has its own Smoother built with one shared factor. Adding a sample
 * converts each edge of the incoming RectF through GeometryUtils2, feeds it to that edge's
 * Smoother and caches the Smoother's current output in a double field. Reading converts the four
 * cached values back with GeometryUtils2.toPixel into a new RectF. The public methods all route
 * through the static dispatch method, which picks the operation from three integer keys.
 */
package com.jallelor.sdk.core.util;

import arith.IntMath;

import android.graphics.RectF;

public final class RectMapper {
    // Scratch counters; they do not affect the mapped rect.
    private static int stateFinally = 1;
    private static int stateThrows;
    /**
     * Cached smoothed edges in the units GeometryUtils2.dispatch produces. They start at 0, so
     * getRect before any setRect builds its RectF from toPixel(0) on every side.
     */
    private double topEdge;
    private double rightEdge;
    private double bottomEdge;
    private double leftEdge;
    /**
     * One Smoother per edge, so each coordinate keeps its own history. The fields are final and
     * never replaced after construction.
     */
    private final Smoother leftSpring;
    private final Smoother topSpring;
    private final Smoother rightSpring;
    private final Smoother bottomSpring;

    // Every edge is smoothed with the given factor.
    public RectMapper(double smoothingFactor) {
        leftSpring = new Smoother(smoothingFactor);
        topSpring = new Smoother(smoothingFactor);
        rightSpring = new Smoother(smoothingFactor);
        bottomSpring = new Smoother(smoothingFactor);
    }

    // The three keys select the operation: 1 reads the rect, 2 resets, anything else adds a sample.
    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        // The three keys are folded by bitwise and linear terms into a single operation number.
        // args must hold the RectMapper first, plus a RectF second when a sample is added.
        int notKey2 = ~key2;
        int notKey3 = ~key3;
        int operation = (~(~key1 | key3) | ~(key2 | notKey3)) * 406
                + (~(notKey2 | notKey3 | key1) * -406
                + ((~(notKey2 | key3) | ~(notKey3 | key1 | key2)) * -406 + (key2 * 407 + key1 * -405)));
        if (operation != 1) {
            if (operation != 2) {
                // Sample path: args[1] must be a non-null RectF, or the edge reads below throw.
                RectMapper mapper = (RectMapper) args[0];
                RectF rect = (RectF) args[1];
                int state = stateFinally;
                stateThrows = IntMath.differenceMod((state | 0x5e) << 1, state ^ 0x5e, -1, 128);
                Smoother smoother = mapper.leftSpring;
                // Every edge takes the same two steps: push the converted coordinate into its own
                // Smoother, then read that Smoother's value into the cached field. Left, top,
                // right and bottom are handled in that order.
                Smoother.dispatch(new Object[]{smoother, ((Double) GeometryUtils2.dispatch(new Object[]{rect.left},
                        -254558658, 254558659, (int) System.currentTimeMillis())).doubleValue()},
                        712276516, -712276514, System.identityHashCode(smoother));
                mapper.leftEdge = ((Double) Smoother.dispatch(new Object[]{mapper.leftSpring}, 466751686, -466751686,
                        System.identityHashCode(mapper.leftSpring))).doubleValue();
                Smoother smoother2 = mapper.topSpring;
                Smoother.dispatch(new Object[]{smoother2, ((Double) GeometryUtils2.dispatch(new Object[]{rect.top},
                        -254558658, 254558659, (int) System.currentTimeMillis())).doubleValue()},
                        712276516, -712276514, System.identityHashCode(smoother2));
                mapper.topEdge = ((Double) Smoother.dispatch(new Object[]{mapper.topSpring}, 466751686, -466751686,
                        System.identityHashCode(mapper.topSpring))).doubleValue();
                Smoother smoother3 = mapper.rightSpring;
                Smoother.dispatch(new Object[]{smoother3, ((Double) GeometryUtils2.dispatch(new Object[]{rect.right},
                        -254558658, 254558659, (int) System.currentTimeMillis())).doubleValue()},
                        712276516, -712276514, System.identityHashCode(smoother3));
                mapper.rightEdge = ((Double) Smoother.dispatch(new Object[]{mapper.rightSpring}, 466751686, -466751686,
                        System.identityHashCode(mapper.rightSpring))).doubleValue();
                Smoother smoother4 = mapper.bottomSpring;
                Smoother.dispatch(new Object[]{smoother4, ((Double) GeometryUtils2.dispatch(new Object[]{rect.bottom},
                        -254558658, 254558659, (int) System.currentTimeMillis())).doubleValue()},
                        712276516, -712276514, System.identityHashCode(smoother4));
                mapper.bottomEdge = ((Double) Smoother.dispatch(new Object[]{mapper.bottomSpring}, 466751686, -466751686,
                        System.identityHashCode(mapper.bottomSpring))).doubleValue();
                int state2 = stateFinally;
                int mixed = state2 ^ 0x27;
                int carry = (state2 & 0x27) << 1;
                stateThrows = ((mixed & carry) + (carry | mixed)) % 128;
                // Adding a sample returns null, and setRect discards the result.
                return null;
            }
            // Reset path: only the four Smoothers are cleared. leftEdge and the other cached
            // fields keep their last values, so getRect returns the old rect until the next sample
            // arrives.
            RectMapper mapper = (RectMapper) args[0];
            int state = stateThrows;
            stateFinally = IntMath.differenceMod((state | 0x30) << 1, state ^ 0x30, -1, 128);
            Smoother.dispatch(new Object[]{mapper.leftSpring}, 433294285, -433294284,
                    System.identityHashCode(mapper.leftSpring));
            Smoother.dispatch(new Object[]{mapper.topSpring}, 433294285, -433294284,
                    System.identityHashCode(mapper.topSpring));
            Smoother.dispatch(new Object[]{mapper.rightSpring}, 433294285, -433294284,
                    System.identityHashCode(mapper.rightSpring));
            Smoother.dispatch(new Object[]{mapper.bottomSpring}, 433294285, -433294284,
                    System.identityHashCode(mapper.bottomSpring));
            int state2 = stateThrows;
            int low = state2 & 5;
            int mixed = state2 ^ 5 | low;
            stateFinally = ((low ^ mixed) + ((mixed & low) << 1)) % 128;
            return null;
        }
        // Read path: a new RectF is built on every call, so a caller may change the returned rect
        // without touching the cached edges.
        RectMapper mapper = (RectMapper) args[0];
        RectF rect = new RectF(GeometryUtils2.toPixel(mapper.leftEdge), GeometryUtils2.toPixel(mapper.topEdge),
                GeometryUtils2.toPixel(mapper.rightEdge), GeometryUtils2.toPixel(mapper.bottomEdge));
        stateFinally = (stateThrows + 43) % 128;
        return rect;
    }

    /**
     * Feeds one rectangle into the four edge Smoothers and refreshes the cached edges. Its key
     * pair selects the sample branch of dispatch.
     */
    public final void setRect(RectF rect) {
        dispatch(new Object[]{this, rect}, -208413111, 208413111, System.identityHashCode(this));
    }

    /**
     * Returns a fresh RectF built from the cached edges and leaves every Smoother unchanged.
     */
    public final RectF getRect() {
        return (RectF) dispatch(new Object[]{this}, 667906248, -667906247, System.identityHashCode(this));
    }

    /**
     * Clears the history of all four Smoothers through the reset branch of dispatch.
     */
    public final void reset() {
        dispatch(new Object[]{this}, -990414436, 990414438, System.identityHashCode(this));
    }
}
