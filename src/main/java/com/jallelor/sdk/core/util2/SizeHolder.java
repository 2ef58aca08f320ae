/*
 * Holds a width, a height and an Orientation for one object, with every getter and setter routed
 * through dispatch. Each public method boxes this and its values into an Object array and passes
 * fixed keys plus a third int. The selected static routine casts args[0] back to SizeHolder and
 * reads or writes its fields. The counters are static and shared by all instances, while the three
 * fields belong to each object and keep their defaults, 0 and null, until set.
 */
package com.jallelor.sdk.core.util2;

import app.error2.Orientation;

/** @noinspection UnusedReturnValue, unused */
public final class SizeHolder {
    // Counters that every routine updates; odd or even values guard unreachable traps.
    private static int scratchA;
    private static int scratchB = 1;

    /**
     * Every routine expects args[0] to be the SizeHolder it reads or changes.
     */
    public static Object dispatch(Object[] args, int a, int b, int c) {
        final int notA = ~a;
        final int notB = ~b;
        // Obfuscated selector: 1 reads the width, 2 the height, 3 stores both, 4 stores the orientation, anything else reads it.
        switch ((~(a | notB) | ~(b | notA)) * 662
                + ((~(c | b) | ~(a | c)) * -1324 + ((~c | ~(notA | notB)) * 1324 + (b * -661 + a * -661)))) {
            case 1:
                return readWidth(args);
            case 2:
                return readHeight(args);
            case 3:
                return setSize(args);
            case 4:
                return storeNativeRef(args);
            default:
                return getNativeRef(args);
        }
    }

    /**
     * The public methods never touch these fields directly; only the static routines below read or
     * write them.
     */
    private int height;
    private int width;
    private Orientation nativeRef;

    /**
     * The args hold the object, then height, then width, in the order of the public setSize, so
     * args[1] goes to height and args[2] to width. Values are stored as given, with no range
     * check, so zero and negatives are kept.
     */
    private static Object setSize(Object[] args) {
        final int newSize = ((Number) args[2]).intValue();
        final SizeHolder selfSizeHolder = (SizeHolder) args[0];
        final int newSize2 = ((Number) args[1]).intValue();
        final int state = scratchB;
        scratchA = (state + 77) % 128;
        selfSizeHolder.width = newSize;
        selfSizeHolder.height = newSize2;
        scratchA = (state + 77) % 128;
        return null;
    }

    /**
     * Gives null if no orientation has been stored yet.
     */
    private static Object getNativeRef(Object[] args) {
        SizeHolder sizeHolder =
                (SizeHolder) args[0];
        final int state = (scratchB + 101) % 128;
        scratchA = state;
        final Orientation o = sizeHolder.nativeRef;
        scratchB = (state + 109) % 128;
        return o;
    }

    private static Object storeNativeRef(Object[] args) {
        final SizeHolder sizeHolder = (SizeHolder) args[0];
        final Orientation nativeRef =
                (Orientation) args[1];
        final int sum = scratchA + 67;
        final int state = sum % 128;
        scratchB = state;
        if (sum % 2 == 0) {
            sizeHolder.nativeRef = nativeRef;
            throw null;
        }
        sizeHolder.nativeRef = nativeRef;
        final int next = state + 47;
        scratchA = next % 128;
        if (next % 2 != 0) {
            int trap = 10 / 0;
        }
        return null;
    }

    private static Object readHeight(Object[] tempArg) {
        SizeHolder sizeHolder = (SizeHolder) tempArg[0];
        final int state = scratchB;
        final int next = state + 13;
        scratchA = next % 128;
        final int value = sizeHolder.height;
        if (next % 2 != 0) {
            int trap = 24 / 0;
        }
        scratchA = (state + 7) % 128;
        return value;
    }

    private static Object readWidth(Object[] tempArg) {
        SizeHolder sizeHolder = (SizeHolder) tempArg[0];
        final int next = scratchA + 107;
        scratchB = next % 128;
        final int value = sizeHolder.width;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    /** @noinspection WeakerAccess*/
    public final void setSize(int height, int width) {
        dispatch(new Object[] {this, height, width}, -204191594, 204191597, height);
    }

    /**
     * Passing null stores null, which getNativeRef then returns.
     */
    public final void setNativeRef(Orientation nativeRef) {
        dispatch(new Object[] {this, nativeRef}, -647007906, 647007910, System.identityHashCode(this));
    }

    /** @noinspection WeakerAccess*/
    public final int getHeight() {
        return ((Integer) dispatch(new Object[] {this}, 81629121, -81629119, System.identityHashCode(this))).intValue();
    }

    public final Orientation getNativeRef() {
        return (Orientation) dispatch(new Object[] {this}, -2102857264, 2102857264, System.identityHashCode(this));
    }

    /** @noinspection WeakerAccess*/
    public final int getWidth() {
        return ((Integer) dispatch(new Object[] {this}, 1393187803, -1393187802, System.identityHashCode(this))).intValue();
    }
}
