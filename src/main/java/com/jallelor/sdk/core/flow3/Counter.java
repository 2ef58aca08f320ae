/*
 * Stores a fixed start value set at construction, plus mutable low, count and peak fields, all
 * read or written through one static dispatch method. The branch is the sum of the first two
 * selector arguments, and the public method names do not match the branches they reach. setRange
 * (sum 1) writes low and count, recordPeak (5) raises peak, getPeak (3) returns low, getHigh (4)
 * returns peak, getLow (0, the default branch) returns start, and getStart (2) returns count. Each
 * branch also rewrites the static key and onExpire ints, which all instances share.
 */
package com.jallelor.sdk.core.flow3;

import android.support.v4.media.session.SharedOutlines;

public final class Counter {
    private static int key = 1;
    private static int onExpire;
    /**
     * peak starts at 0 and only grows, because case 5 writes a value only when it is strictly
     * greater; recordPeak(5) then recordPeak(3) leaves 5, and negative values never replace the
     * initial 0.
     */
    private int peak;
    private int count;
    private int low;
    private final int start;

    /**
     * low and count both start at 1 while peak starts at 0; start is final, so it keeps the
     * constructor argument for the object's lifetime.
     */
    public Counter(int i) {
        this.start = i;
        this.low = 1;
        this.count = 1;
    }

    public final void setRange(int i, int i2) {
        // 361138101 plus -361138100 is 1, so case 1 stores the first argument in low and the
        // second in count; no ordering check links them, so setRange(10, 2) is stored as given.
        dispatch(new Object[]{this, Integer.valueOf(i), Integer.valueOf(i2)}, 361138101, -361138100, i);
    }

    public final void recordPeak(int i) {
        // -1701421717 plus 1701421722 is 5, which reaches the branch that compares the argument
        // against peak.
        dispatch(new Object[]{this, Integer.valueOf(i)}, -1701421717, 1701421722, i);
    }

    public final int getPeak() {
        // 1490661651 minus 1490661648 is 3, and case 3 reads low, so this returns setRange's first
        // argument (1 before any setRange call), not peak.
        return ((Integer) dispatch(new Object[]{this}, 1490661651, -1490661648, System.identityHashCode(this))).intValue();
    }

    public final int getHigh() {
        // The selectors sum to 4, which reads peak, so this is the getter that returns the largest
        // value recorded by recordPeak.
        return ((Integer) dispatch(new Object[]{this}, -1002058347, 1002058351, System.identityHashCode(this))).intValue();
    }

    public final int getLow() {
        // The selectors cancel to 0, no label matches, and the default branch returns start, the
        // constructor argument.
        return ((Integer) dispatch(new Object[]{this}, 958649925, -958649925, System.identityHashCode(this))).intValue();
    }

    public final int getStart() {
        // The selectors sum to 2, and case 2 returns count, which setRange's second argument sets.
        return ((Integer) dispatch(new Object[]{this}, 2070544954, -2070544952, System.identityHashCode(this))).intValue();
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // The first two selector arguments add up to the operation index.
        switch (~(~i2 | ~i | i3) * 283 + (~(i | ~i2) * 283 + ((~(~i | i2) | ~(~i | i3)) * -283 + (i2 * -282 + i * 284)))) {
            case 1:
                Counter counter = (Counter) objArr[0];
                int intValue = ((Number) objArr[1]).intValue();
                int intValue2 = ((Number) objArr[2]).intValue();
                // The values written to onExpire and key here, and in the other branches, come
                // only from the previous static counter values and fixed constants, never from
                // this Counter's fields.
                int i4 = key;
                int i5 = i4 & 91;
                int i6 = i5 + ((i4 ^ 91) | i5);
                onExpire = i6 % 128;
                if (i6 % 2 != 0) {
                    counter.low = intValue;
                    counter.count = intValue2;
                    throw null;
                }
                // Both values are taken as plain ints, so any int, including a negative one, is
                // accepted.
                counter.low = intValue;
                counter.count = intValue2;
                int i7 = (i4 & (~99)) | ((~i4) & 99);
                int i8 = (i4 & 99) << 1;
                onExpire = ((i7 & i8) + (i7 | i8)) % 128;
                return null;
            case 2:
                Counter counter2 = (Counter) objArr[0];
                int i9 = key;
                onExpire = SharedOutlines.sumModulo(i9 & 84, i9 | 84, 1, 128);
                // count is read before the arithmetic below, which derives values from counter2's
                // identity hash code and only compares them; no field changes in this branch.
                int count = counter2.count;
                int identityHashCode = System.identityHashCode(counter2);
                int i10 = ~identityHashCode;
                int i11 = 0x3463bfdf & i10;
                int i12 = ((0x3463bfdf | i10) & (~i11)) | i11;
                int i13 = (i12 | (~i12)) & (~i12);
                int i14 = i13 & 0x10021150;
                int i15 = (i13 | 0x10021150) & (~i14);
                int i16 = (i15 & i14) | (i15 ^ i14);
                int i17 = 0xcbfcc62a & identityHashCode;
                int i18 = (~i17) & (0xcbfcc62a | identityHashCode);
                int i19 = ~identityHashCode;
                int i20 = ~((i17 & i18) | (i18 ^ i17));
                int i21 = i16 & i20;
                int i22 = -(-((((i16 | i20) & (~i21)) | i21) * (-68)));
                int i23 = (0x3245577b ^ i22) + ((i22 & 0x3245577b) << 1);
                int i24 = i10 | 0x1062975a;
                int i25 = -(-((~((i24 & 0xcbfcc62a) | (i24 ^ 0xcbfcc62a))) * (-68)));
                int i26 = (i23 ^ i25) + ((i25 & i23) << 1);
                int i27 = ((~i19) & 0x340339d5) | (0xcbfcc62a & i19);
                int i28 = i19 & 0x340339d5;
                int i29 = -(-(((~((i28 & i27) | (i27 ^ i28))) | 0x1062975a) * 68));
                int i30 = i26 & i29;
                int i31 = -(-((i29 ^ i26) | i30));
                int i32 = ((i30 | i31) << 1) - (i31 ^ i30);
                int identityHashCode2 = System.identityHashCode(counter2);
                int i33 = ~identityHashCode2;
                int i34 = 0xfd7a786b & i33;
                int i35 = ((i33 | 0xfd7a786b) & (~i34)) | i34;
                int i36 = (i35 | (~i35)) & (~i35);
                int i37 = 0x2435e3e1 ^ i36;
                int i38 = i36 & 0x2435e3e1;
                int i39 = ((i38 & i37) | (i37 ^ i38)) * (-865);
                int i40 = 0xbd95bd68 & i39;
                int i41 = (i39 | 0xbd95bd68) & (~i40);
                int i42 = -(-(i40 << 1));
                int i43 = ~identityHashCode2;
                int i44 = (0x2858794 & i43) | (identityHashCode2 & 0xfd7a786b);
                int i45 = identityHashCode2 & 0x2858794;
                int i46 = ((~((i45 & i44) | (i44 ^ i45))) * 865) + (((i41 | i42) << 1) - (i41 ^ i42));
                int i47 = 0x2435e3e1 ^ i43;
                int i48 = 0x2435e3e1 & i43;
                int i49 = ~((i48 & i47) | (i47 ^ i48));
                int i50 = (i43 & 0x2858794) | ((0xfd7a786b & i43) | ((~i43) & 0x2858794));
                int i51 = (i50 | (~i50)) & (~i50);
                int i52 = ((~i51) & i49) | ((~i49) & i51);
                int i53 = i51 & i49;
                int i54 = ((i53 & i52) | (i52 ^ i53)) * 865;
                if (i32 > (i46 ^ i54) + ((i46 & i54) << 1)) {
                    throw null;
                }
                return Integer.valueOf(count);
            case 3:
                Counter counter3 = (Counter) objArr[0];
                int i55 = onExpire;
                int i56 = i55 & 51;
                int i57 = (i55 | 51) & (~i56);
                int i58 = -(-(i56 << 1));
                int i59 = (i57 & i58) + (i57 | i58);
                key = i59 % 128;
                int i60 = i59 % 2;
                int low = counter3.low;
                if (i60 == 0) {
                    int i61 = 82 / 0;
                }
                return Integer.valueOf(low);
            case 4:
                Counter counter4 = (Counter) objArr[0];
                int i62 = onExpire;
                key = ((i62 & 101) + (i62 | 101)) % 128;
                // Reading peak does not change it; the two writes to key around the read use only
                // onExpire and constants.
                int peak = counter4.peak;
                key = ((((i62 ^ 23) | (i62 & 23)) << 1) - (((~i62) & 23) | (i62 & (~23)))) % 128;
                return Integer.valueOf(peak);
            case 5:
                Counter counter5 = (Counter) objArr[0];
                int intValue3 = ((Number) objArr[1]).intValue();
                int i63 = onExpire;
                int i64 = (i63 & 23) + (i63 | 23);
                key = i64 % 128;
                int i65;
                if (i64 % 2 == 0) {
                    int peak2 = counter5.peak;
                    int i66 = 68 / 0;
                    if (intValue3 > peak2) {
                        counter5.peak = intValue3;
                        i65 = i63 & 17;
                        key = SharedOutlines.differenceModulo(i65, ~(-(-((i63 ^ 17) | i65))), 1, 128);
                    }
                } else if (intValue3 > counter5.peak) {
                    counter5.peak = intValue3;
                    i65 = i63 & 17;
                    key = SharedOutlines.differenceModulo(i65, ~(-(-((i63 ^ 17) | i65))), 1, 128);
                }
                int i67 = ((((i63 ^ 119) | (i63 & 119)) << 1) - (~(-((i63 & (~119)) | ((~i63) & 119))))) - 1;
                key = i67 % 128;
                if (i67 % 2 == 0) {
                    throw null;
                }
                return null;
            default:
                Counter counter6 = (Counter) objArr[0];
                int i68 = key;
                int i69 = (i68 & (~109)) | ((~i68) & 109);
                int i70 = -(-((i68 & 109) << 1));
                int i71 = (i69 & i70) + (i70 | i69);
                onExpire = i71 % 128;
                int i72 = i71 % 2;
                // start is final, so this branch returns the constructor value whatever setRange
                // or recordPeak calls came before.
                int start = counter6.start;
                if (i72 != 0) {
                    throw null;
                }
                return Integer.valueOf(start);
        }
    }
}
