/*
 * Synchronized rate gate: tryAcquire grants a permit only while the gate is active, no stop has
 * been requested, fewer than ten permits have been granted and the previous grant's one-second
 * window has passed. setActive and stop do not write the flags themselves; they go through
 * dispatch, whose keys select either the worker that stores the active flag or the branch that
 * sets stopRequested. Those writers are not synchronized, so both flags are volatile for
 * tryAcquire to see them. The permit count, expiry and seed are written only inside tryAcquire.
 * The gate starts inactive, so setActive(true) must be called before any permit is granted.
 */
package com.jallelor.sdk.core.cache;

import android.support.v4.media.session.SharedOutlines;

public final class ThrottleGate {
    // Obfuscation counters; their parity drives opaque branches.
    private static int tokenPrimary = 1;
    private static int tokenSecondary = 0;
    /**
     * Rewritten on each grant from its previous value and the gate's identity hash code.
     */
    private int seed = 0;
    /**
     * Epoch milliseconds up to which no new permit is granted; it is null until the first grant,
     * so the first call is not held back by a window.
     */
    private Long expiresAt;
    /**
     * Permits granted so far; nothing in this class lowers it, so after ten grants tryAcquire
     * keeps refusing.
     */
    private int attempts = 0;
    private volatile boolean active = false;
    private volatile boolean stopRequested = false;

    /**
     * Worker for setActive: args[0] is the gate and args[1] the Boolean to store as the new active
     * state.
     */
    private static Object applyActiveState(Object[] args) {
        ThrottleGate gate = (ThrottleGate) args[0];
        boolean newActive = (Boolean) args[1];
        int i = tokenSecondary;
        int i1 = (i ^ 0xb) + ((i & 0xb) << 1);
        tokenPrimary = i1 % 128;
        if (i1 % 2 == 0) {
            gate.active = newActive;
            throw null;
        }
        gate.active = newActive;
        int i2 = i & 7;
        int i3 = (~i2 & (i | 7)) - ~-(-(i2 << 1)) - 1;
        tokenPrimary = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return null;
    }

    // Selects the operation from the keys; the key expression reduces to a + b.
    public static Object dispatch(Object[] args, int a, int b, int c) {
        int i3 = ~a;
        int i4 = ~b;
        int i5 = i3 | i4;
        if (~(i5 | c) * 345 + ((~(a | i4) | ~(i3 | ~c)) * 345 + ((~i5 | ~(i3 | c)) * 345 + (b * -344 + a * -344)))
                != 1) {
            return applyActiveState(args);
        }
        ThrottleGate gate = (ThrottleGate) args[0];
        int i6 = tokenPrimary;
        int i7 = (i6 ^ 0x69 | i6 & 0x69) << 1;
        int i8 = -(~i6 & 0x69 | i6 & ~0x69);
        tokenSecondary = ((i7 ^ i8) + ((i8 & i7) << 1)) % 128;
        // Nothing in this class clears stopRequested, so after stop tryAcquire refuses for good,
        // even if setActive(true) is called again.
        gate.stopRequested = true;
        int i9 = tokenPrimary;
        int i10 = i9 & 0x2f;
        tokenSecondary = SharedOutlines.differenceModulo(i10, ~(i9 ^ 0x2f | i10), 1, 128);
        return null;
    }

    // While active and not stopped, grants at most 10 acquisitions, at least one second apart.
    public final synchronized boolean tryAcquire() {
        tokenSecondary = (tokenPrimary + 57) % 128;
        // Read once, so the expiry check and the new expiry use the same instant.
        long nowMs = System.currentTimeMillis();
        l1: {
            if (this.active) {
                int i = tokenSecondary;
                int i1 = i & 0x39;
                int i2 = (((i | 0x39) & ~i1) + (i1 << 1)) % 128;
                tokenPrimary = i2;
                Number expiry = this.expiresAt;
                if (expiry != null) {
                    i2 += 97;
                    tokenSecondary = i2 % 128;
                    // An expiry equal to the current time still blocks: with expiresAt 5000 and
                    // now 5000 the call refuses, and at 5001 the window has passed.
                    if (expiry.longValue() >= nowMs) {
                        break l1;
                    }
                }
                if (!this.stopRequested) {
                    int i3 = tokenPrimary;
                    int i4 = ((i3 & 0x29) + (i3 | 0x29)) % 128;
                    tokenSecondary = i4;
                    if (this.attempts < 10) {
                        int i5 = i4 & 0x25;
                        int i6 = i4 ^ 0x25 | i5;
                        tokenPrimary = (((i5 | i6) << 1) - (i5 ^ i6)) % 128;
                        // Mixes the old seed with System.identityHashCode(this) through bitwise
                        // and multiply steps and stores the result back into seed; this runs only
                        // when a permit is granted.
                        int seed = this.seed;
                        int identity = System.identityHashCode(this);
                        int i7 = seed * 1435;
                        int i8 = (0xfffffd34 ^ i7 | ~0x2cb & i7) << 1;
                        int i9 = -(i7 & 0x2cb | ~0x2cb & ~i7);
                        int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
                        int i11 = -(-((seed ^ 0xfffffffe | seed & ~1) * -1434));
                        int i12 = i10 & i11;
                        int i13 = ((i11 | i10) & ~i12) - ~-(-(i12 << 1)) - 1;
                        int i14 = ~identity;
                        int i15 = i14 & seed;
                        int i16 = ~seed;
                        int i17 = (i14 | seed) & ~i15 | i15;
                        int i18 = (i17 | ~i17) & ~i17;
                        int i19 = seed & 1;
                        int i20 = ~i19 & (seed | 1);
                        int i21 = ~(i20 & i19 | i20 ^ i19);
                        int i22 = i18 & i21;
                        int i23 = (i18 | i21) & ~i22;
                        int i24 = i23 & i22 | i23 ^ i22;
                        int i25 = ~seed;
                        int i26 = ~i25 & ~1 | i25 & 1;
                        int i27 = ~1 & i25;
                        int i28 = i26 & i27 | i26 ^ i27;
                        int i29 = ~identity & i28 | ~i28 & identity;
                        int i30 = i28 & identity;
                        int i31 = ~(i30 & i29 | i29 ^ i30);
                        int i32 = -(-((i24 & i31 | i24 ^ i31) * 717));
                        int i33 = (i13 ^ i32) + ((i13 & i32) << 1);
                        int i34 = (i16 | seed) & i25;
                        int i35 = 0xfffffffe ^ i34;
                        int i36 = i34 & ~1;
                        int i37 = i36 & i35 | i35 ^ i36;
                        int i38 = ~identity;
                        int i39 = i37 & i38;
                        int i40 = (i37 | i38) & ~i39;
                        int i41 = i40 & i39 | i40 ^ i39;
                        int i42 = (i41 | ~i41) & ~i41;
                        int i43 = i16 & 1 | seed & ~1;
                        int i44 = ~(i43 & i19 | i43 ^ i19);
                        int i45 = i42 & i44;
                        int i46 = (i42 | i44) & ~i45;
                        int i47 = i46 & i45 | i46 ^ i45;
                        int i48 = seed ^ identity;
                        int i49 = seed & identity;
                        int i50 = ~(i49 & i48 | i48 ^ i49);
                        int i51 = i47 & i50;
                        int i52 = (i50 | i47) & ~i51;
                        int i53 = -(-((i52 & i51 | i52 ^ i51) * 717));
                        this.seed = ((i33 | i53) << 1) - (i53 ^ i33);
                        int attempts = this.attempts;
                        // Adds one: x ^ 2 plus (x & 2) shifted left once equals x + 2, and the
                        // trailing -1 leaves x + 1. For example, 3 becomes 1 + 4 - 1 = 4.
                        this.attempts = (attempts ^ 2) + ((attempts & 2) << 1) - 1;
                        // A grant at 10000 ms refuses calls up to and including 11000 ms.
                        this.expiresAt = Long.valueOf(nowMs + 1000L);
                        int i54 = tokenPrimary;
                        int i55 = i54 | 0xd;
                        int i56 = i55 << 1;
                        int i57 = -(~(i54 & 0xd) & i55);
                        tokenSecondary = ((i56 & i57) + (i57 | i56)) % 128;
                        return true;
                    }
                }
            }
        }
        // Reached when any condition fails: the gate is inactive, the window is still open, a stop
        // was requested, or ten permits were already granted.
        int i = tokenPrimary;
        int i1 = (i & 0x5f) + (i | 0x5f);
        tokenSecondary = i1 % 128;
        if (i1 % 2 == 0) {
            return false;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Not synchronized; the volatile write lets a concurrent tryAcquire see the new state on its
     * next check.
     */
    public final void setActive(boolean active) {
        dispatch(new Object[]{this, Boolean.valueOf(active)}, 228635620, -228635620, System.identityHashCode(this));
    }

    /**
     * The keys sum to 1, which selects the branch that marks the gate as stopped.
     */
    public final void stop() {
        dispatch(new Object[]{this}, -1608918711, 1608918712, System.identityHashCode(this));
    }
}
