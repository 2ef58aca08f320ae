/*
 * Holds seven values supplied at construction: three strings, a LensFacing, a CameraApi, a Double
 * and a Capabilities. The values can be read through getters, through toString, or through a
 * static dispatch that picks a getter by a computed selector. Every accessor except getExtra also
 * advances two static counters, optString and optDouble, which are shared by all instances, so
 * results that depend on them follow the order of earlier calls across every Descriptor. The
 * nested Builder collects values through chained calls and keeps its own static step and round
 * counters in the same way.
 */
package com.jallelor.sdk.core.descriptor;

import android.support.v4.media.session.SharedOutlines;

import com.jallelor.sdk.core.camera.CameraApi;
import com.jallelor.sdk.core.camera.LensFacing;
import com.jallelor.sdk.core.codec3.Capabilities;

public final class Descriptor {

    /**
     * Each field is set once by the constructor and never reassigned. extra, value and name are
     * also the three parts that toString joins.
     */
    private final String extra;
    private final String value;
    private final String name;
    private final LensFacing tag;
    private final CameraApi payload;
    private final Double weight;
    private final Capabilities config;

    public Descriptor(String extra, String value, String name, LensFacing tag, CameraApi payload, Double weight, Capabilities config) {
        this.extra = extra;
        this.value = value;
        this.name = name;
        this.tag = tag;
        this.payload = payload;
        this.weight = weight;
        this.config = config;
    }
    /**
     * These counters are shared by every Descriptor. Accessors read one counter and write the
     * other, reducing the result with % 128, so both stay between -127 and 127. optString starts
     * at 0 and optDouble at 1.
     */
    private static int optString;
    private static int optDouble = 1;

    // Routes a selector (code + codeOffset) to the matching accessor.
    public static Object dispatch(Object[] args, int code, int codeOffset, int hash) {
        int notOffset = ~codeOffset;
        int notHash = ~hash;
        // With code 1, codeOffset 0 and hash 0 the selector evaluates to 1, so getPayload is
        // called; code 0, codeOffset 1 and hash 0 also gives 1. Any selector outside 1 to 8 falls
        // to getWeight. args[0] must be a Descriptor, and case 7 returns isReady's result boxed as
        // a Boolean.
        int selector = (~(code | notHash) | (~(hash | ~code) | notOffset)) * 45
                + ((~(codeOffset | code) | ~(notOffset | hash)) * -45 + ((~(notOffset | notHash) | code) * -90 + (codeOffset * 46 + code * 46)));
        switch (selector) {
            case 1:
                return ((Descriptor) args[0]).getPayload();
            case 2:
                return ((Descriptor) args[0]).getTag();
            case 3:
                return ((Descriptor) args[0]).getConfig();
            case 4:
                return ((Descriptor) args[0]).getValue();
            case 5:
                return ((Descriptor) args[0]).getName();
            case 6:
                return ((Descriptor) args[0]).getExtra();
            case 7:
                return ((Descriptor) args[0]).isReady();
            case 8:
                return ((Descriptor) args[0]).toString();
            default:
                return ((Descriptor) args[0]).getWeight();
        }
    }

    public final String getName() {
        // optString is read and optDouble is written twice, and the second write replaces the
        // first. With optString at 0, i1 is 0x53, or 83, which is odd, so name is returned and
        // optDouble is left at 83.
        int i = optString;
        optDouble = ((i ^ 0x5b) + ((i & 0x5b) << 1)) % 128;
        String str = this.name;
        int i1 = (i & 0x53) + (i | 0x53);
        optDouble = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return str;
    }
    public final LensFacing getTag() {
        // i2 plus i3 works out to i plus 0x3b, and that sum is then replaced by (i + 111) % 128.
        // With optString at 0, optDouble ends at 111 and tag is returned without any branch.
        int i = optString;
        int i2 = i & 0x3b;
        int i3 = i ^ 0x3b | i2;
        optDouble = ((i2 & i3) + (i2 | i3)) % 128;
        LensFacing lensFacing = this.tag;
        optDouble = (i + 111) % 128;
        return lensFacing;
    }
    public final String getValue() {
        int i = optString;
        // The SharedOutlines helper produces the value stored in optDouble. optString is then
        // derived from that value, and value is returned either way.
        int next = SharedOutlines.differenceModulo((i | 0x24) << 1, i ^ 0x24, 1, 128);
        optDouble = next;
        String str = this.value;
        optString = (((next ^ 0x77 | next & 0x77) << 1) - (~next & 0x77 | next & ~0x77)) % 128;
        return str;
    }
    public final String getExtra() {
        // Both sides of the comparison below are built only from System.identityHashCode(this) and
        // constants. The outcome therefore depends on this object's identity hash, not on its
        // fields, and neither static counter is touched.
        int hash = System.identityHashCode(this);
        int i = ~hash | 0x4c240133;
        int i1 = i ^ 0x10014000;
        int i2 = i & 0x10014000;
        int i3 = (i2 & i1 | i1 ^ i2) * 1444;
        int i4 = 0x4ce41bbf & hash;
        int i5 = (0x4ce41bbf | hash) & ~i4;
        int i6 = ~(i5 & i4 | i5 ^ i4);
        int i7 = i6 & 0x10014000 | (~i6 & 0x10014000 | 0xeffebfff & i6);
        int i8 = ~(hash & 0xef3ea573 | 0xef3ea573 ^ hash);
        int i9 = i7 ^ i8;
        int i10 = i8 & i7;
        int i11 = ((0xa21de22e | i3) << 1) - (i3 ^ 0xa21de22e) - ~-(-((i10 & i9 | i9 ^ i10) * -1444)) - 1;
        int i12 = i11 & 0x1eee1b58;
        int i13 = i12 - ~(0x1eee1b58 ^ i11 | i12) - 1;
        int hash2 = System.identityHashCode(this);
        int i14 = ~(0xfc4e8ff5 ^ hash2 | 0xfc4e8ff5 & hash2);
        int i15 = ~hash2 | hash2;
        int i16 = ~hash2 & i15;
        int i17 = 0x3c0e8e91 ^ i16;
        int i18 = i16 & 0x3c0e8e91;
        int i19 = i18 & i17 | i17 ^ i18;
        int i20 = i19 & 0x3bb3749a;
        int i21 = ~((i19 | 0x3bb3749a) & ~i20 | i20);
        int i22 = -(-((i14 & i21 | i14 ^ i21) * 920));
        int i23 = 0x470a3948 & i22;
        int i24 = (i22 | 0x470a3948) & ~i23;
        int i25 = -(-(i23 << 1));
        int i26 = (i24 & i25) + (i24 | i25);
        int i27 = ~hash2;
        int i28 = i27 & i15;
        int i29 = i28 & 0xc44c8b65 | (~i28 & 0xc44c8b65 | 0x3bb3749a & i28);
        int i30 = (i29 | ~i29) & ~i29;
        int i31 = -(-((i30 & 0x3b1700a | (~i30 & 0x3b1700a | i30 & 0xfc4e8ff5)) * 920));
        int i32 = i26 ^ i31;
        int i33 = (i31 & i26 | i32) << 1;
        int i34 = -i32;
        int i35 = ((i33 | i34) << 1) - (i33 ^ i34);
        int i36 = ~(0xfc4e8ff5 & i27 | (~i27 & 0xfc4e8ff5 | i27 & 0x3b1700a));
        int i37 = 0xc7fdfb6f & hash2;
        int i38 = ~((0xc7fdfb6f | hash2) & ~i37 | i37);
        int i39 = i36 & i38;
        int i40 = (i36 | i38) & ~i39;
        int i41 = i40 & i39 | i40 ^ i39;
        int i42 = 0x3fbffe9b & hash2;
        int i43 = (hash2 | 0x3fbffe9b) & ~i42;
        int i44 = ~(i43 & i42 | i43 ^ i42);
        int i45 = i41 ^ i44;
        int i46 = i44 & i41;
        int i47 = (i46 & i45 | i45 ^ i46) * 920;
        int i48 = i35 & i47;
        String str = this.extra;
        if (i13 <= ((i47 | i35) & ~i48) + (i48 << 1)) {
            throw null;
        }
        return str;
    }
    public final Double getWeight() {
        // This method reads optDouble and writes optString. With optDouble at its initial 1, i1 is
        // 150 minus 74, which is 76, so weight is returned and optString is left at 76.
        int i = optDouble;
        optString = SharedOutlines.differenceModulo(i & ~0x7b | ~i & 0x7b, ~((i & 0x7b) << 1), 1, 128);
        Double d = this.weight;
        int i1 = ((i | 0x4b) << 1) - (i ^ 0x4b);
        optString = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 17 / 0;
        }
        return d;
    }
    public final CameraApi getPayload() {
        // With optDouble at 1, i1 is 41 minus 1, which is 40. The later sum is 1 plus 61, so
        // optString ends at 62 and payload is returned.
        int i = optDouble;
        int i1 = -2 - ~((i ^ 0x28) + ((i & 0x28) << 1));
        optString = i1 % 128;
        int i2 = i1 % 2;
        CameraApi cameraApi = this.payload;
        if (i2 != 0) {
            int i3 = 77 / 0;
        }
        int i3 = i & 0x3d;
        int i4 = i | 0x3d;
        optString = ((i3 ^ i4) + ((i3 & i4) << 1)) % 128;
        return cameraApi;
    }
    public final boolean isReady() {
        // The result is false whenever payload is null. Otherwise i4 equals optDouble plus 7, so
        // the result is true only when optDouble is odd. For example, optDouble 1 gives i4 8,
        // returns true, and sets optString to 8.
        int i = optDouble;
        int i2 = i & 0x27;
        int i3 = -(-(i | 0x27));
        optString = ((i2 ^ i3) + ((i2 & i3) << 1)) % 128;
        if (this.payload != null) {
            i += 8;
            int i4 = -2 - ~i;
            optString = i4 % 128;
            boolean ready = i4 % 2 == 0;
            System.identityHashCode(this);
            System.identityHashCode(this);
            return ready;
        }
        optString = SharedOutlines.sumModulo(i ^ 0x1a, (i & 0x1a) << 1, 1, 128);
        return false;
    }
    public final Capabilities getConfig() {
        // i2 works out to optString plus 69, and i6 to optString plus 17. With optString at 0
        // these are 69 and 17, both odd, so config is returned and optDouble ends at 17.
        int i = optString;
        int i1 = ((i | 0x46) << 1) - (i ^ 0x46);
        int i2 = ~i1 + (i1 << 1);
        optDouble = i2 % 128;
        int i3 = i2 % 2;
        Capabilities capabilities = this.config;
        if (i3 == 0) {
            throw null;
        }
        int i4 = (i ^ 0x11 | i & 0x11) << 1;
        int i5 = -(~i & 0x11 | i & ~0x11);
        int i6 = (i4 & i5) + (i5 | i4);
        optDouble = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
        return capabilities;
    }

    @Override
    public final String toString() {
        Object[] parts = new Object[3];
        parts[0] = this.extra;
        parts[1] = this.value;
        parts[2] = this.name;
        String format = String.format("%s | %s | %s", parts);
        // The fields are joined as "extra | value | name", and String.format renders a null field
        // as "null". i3 equals optDouble plus 51, so an initial optDouble of 1 sets optString to
        // 52 before the text is returned.
        int i = optDouble;
        int i1 = i ^ 0x33;
        int i2 = -(-((i & 0x33) << 1));
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        optString = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 28 / 0;
        }
        return format;
    }

    /**
     * Each with method stores one value and returns this so calls can be chained. build passes the
     * collected fields to the Descriptor constructor in the same order.
     */
    public static final class Builder {
        /**
         * These counters are shared by all Builders. step starts at 1 and round at 0.
         */
        private static int step = 1;
        private static int round;
        private Capabilities config;
        private LensFacing tag;
        private CameraApi payload;
        private Double weight;
        private String extra;
        private String value;
        private String name;

        // Routes a selector (code + codeOffset) to the matching builder step.
        public static Object dispatch(Object[] args, int code, int codeOffset, int hash) {
            int notCode = ~code;
            int notOffset = ~codeOffset;
            int notHash = ~hash;
            // With code 1, codeOffset 0 and hash 0 the selector evaluates to 1, which calls
            // withTag. Any value other than 1 to 3 calls withParent, so args[1] must then be a
            // Capabilities.
            int selector = (~(notOffset | notHash) | notCode) * 68 + (~(codeOffset | (notCode | notHash)) * -68
                    + ((~(code | codeOffset) | ~(notCode | notOffset | notHash) | ~(hash | codeOffset)) * -68 + (codeOffset * -67 + code * 69)));
            switch (selector) {
                case 1:
                    return ((Builder) args[0]).withTag((LensFacing) args[1]);
                case 2:
                    return ((Builder) args[0]).withPayload((CameraApi) args[1]);
                case 3:
                    return ((Builder) args[0]).build();
                default:
                    return ((Builder) args[0]).withParent((Capabilities) args[1]);
            }
        }

        /**
         * Only the three strings are taken here. The remaining fields start as null until a with
         * method sets them.
         */
        public Builder(String extra, String value, String name) {
            this.extra = extra;
            this.value = value;
            this.name = name;
        }

        public final Builder withParent(Capabilities capabilities) {
            // This method reads step and writes round. round first becomes step plus 43, then step
            // plus 85, so with step at 1 round ends at 86 and this is returned.
            int i = step;
            int i1 = i & 0x2b;
            int i2 = -(-(i | 0x2b));
            round = ((i1 ^ i2) + ((i1 & i2) << 1)) % 128;
            this.config = capabilities;
            int i3 = (i ^ 0x56) + ((i & 0x56) << 1) - 1;
            round = i3 % 128;
            if (i3 % 2 != 0) {
                int i4 = 67 / 0;
            }
            return this;
        }

        public final Builder withTag(LensFacing lensFacing) {
            // i2 equals step plus 21 and i3 equals step plus 75. With step at 1 these are 22 and
            // 76, tag is stored, and round is left at 76.
            int i = step;
            int i1 = i & 0x15;
            int i2 = i1 - ~-(-(i ^ 0x15 | i1)) - 1;
            round = i2 % 128;
            if (i2 % 2 != 0) {
                this.tag = lensFacing;
                int i3 = 65 / 0;
            } else {
                this.tag = lensFacing;
            }
            int i3 = (i & 0x4b) - ~(i | 0x4b) - 1;
            round = i3 % 128;
            if (i3 % 2 != 0) {
                int i4 = 56 / 0;
            }
            return this;
        }

        public final Builder withPayload(CameraApi cameraApi) {
            // This is the only with method that advances step. With step at 1, round becomes 44
            // and step becomes 44 plus 43, which is 87.
            int i = (step + 43) % 128;
            round = i;
            this.payload = cameraApi;
            int i2 = i ^ 0x2b;
            step = (((i & 0x2b | i2) << 1) - i2) % 128;
            return this;
        }

        public final Descriptor build() {
            Descriptor descriptor = new Descriptor(this.extra, this.value, this.name, this.tag, this.payload, this.weight, this.config);
            // step becomes round plus 87, reduced with % 128. After withPayload has left round at
            // 44, this gives 131 % 128 = 3, and the new Descriptor is returned.
            int i = round;
            int i1 = i & 0x57;
            int i2 = i ^ 0x57 | i1;
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            step = i3 % 128;
            if (i3 % 2 == 0) {
                throw null;
            }
            return descriptor;
        }
    }
}
