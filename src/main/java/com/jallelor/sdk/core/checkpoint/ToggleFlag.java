/*
 * Keeps one boolean flag and exposes it through a read method and a write method. Both go through
 * dispatch, which reduces its three int arguments to a selector. A selector of 1 reads the flag
 * and anything else writes it. The static state fields are shared by all instances and updated on
 * each call.
 */
package com.jallelor.sdk.core.checkpoint;

import android.support.v4.media.session.SharedOutlines;

public final class ToggleFlag {
    // Scratch state for the opaque branch predicates.
    private static int primaryState = 1;
    private static int secondaryState;
    private boolean flag;

    // Selects the operation encoded in the key arguments.
    public static Object dispatch(Object[] objArr, int i, int i1, int i2) {
        int i3 = ~i1;
        int i4 = ~i2;
        // Any selector other than 1 takes this write branch, and the read branch below is reached
        // only for exactly 1.
        if ((~(i | i2) | ~(~i | i4) | ~(i1 | i2)) * 831
                + (~(i3 | i | i2) * -1662 + ((~(i3 | i4) | ~(i | i1 | i2)) * -831 + (i1 * 832 + i * -830))) != 1) {
            ToggleFlag toggleFlag = (ToggleFlag) objArr[0];
            int i5 = secondaryState + 17;
            primaryState = i5 % 128;
            // The stored value is chosen by the parity of secondaryState plus 17, so it depends on
            // shared static state rather than on the caller.
            if (i5 % 2 == 0) {
                toggleFlag.flag = false;
            } else {
                toggleFlag.flag = true;
            }
            return null;
        }
        ToggleFlag toggleFlag = (ToggleFlag) objArr[0];
        int i5 = secondaryState;
        primaryState = SharedOutlines.differenceModulo((i5 | 0x77)
                << 1, ~-(i5 & ~0x77 | ~i5 & 0x77), 1, 128);
        // The returned Boolean is the field as read between the two updates of primaryState.
        boolean z = toggleFlag.flag;
        primaryState = (i5 + 7) % 128;
        return z;
    }

    public final boolean isFlag() {
        return ((Boolean) dispatch(new Object[]{this}, 441484144, -441484143, System.identityHashCode(this))).booleanValue();
    }

    public final void setFlag() {
        dispatch(new Object[]{this}, -648096402, 648096402, System.identityHashCode(this));
    }
}
