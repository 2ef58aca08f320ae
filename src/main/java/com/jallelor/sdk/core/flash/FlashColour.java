/*
 * Wraps a single colour character and turns it into a description string, an emoji string or an
 * integer code. colourCode and toString call the static dispatch, which computes a selector from
 * its three integers. Selector 2 picks describeWithColour, 1 picks emojiFor, and any other value
 * falls back to lookupCode. Each handler takes the instance from objArr[0] and updates the static
 * counters shared by all instances.
 */
package com.jallelor.sdk.core.flash;

import android.support.v4.media.session.SharedOutlines;

import com.jallelor.sdk.core.session2.CacheHolder;

public final class FlashColour {
    private static int counterFinally = 1;
    private static int counterThrows = 0;
    /**
     * Set once in the constructor; emojiFor matches on it and lookupCode passes it to CacheHolder.
     */
    private char colour;

    public FlashColour(char c2) {
        this.colour = c2;
    }

    /**
     * Uses the instance's identity hash as the third operand; describeWithColour prefixes its
     * result with the string returned here.
     */
    private String describeIdentity() {
        return (String)FlashColour.dispatch(new Object[]{this}, 1532530877, -1532530876, System.identityHashCode(this));
    }

    public static Object dispatch(Object[] objArr, int i, int i1, int i2) {
        int notBoth = ~i | ~i2;
        int selector = (i | ~(i1 | i2)) * 519
                + ((~(notBoth | i1) | ~(i | i1 | i2)) * -519 + ((~notBoth | i1) * 519 + (i1 * -518 + i * -518)));
        // An unmatched selector still yields lookupCode's Integer, not a String.
        return switch (selector) {
            case 2 -> describeWithColour(objArr);
            case 1 -> emojiFor(objArr);
            default -> lookupCode(objArr);
        };


    }

    public final int colourCode() {

        // Unboxing needs the selector to reach lookupCode, since it is the only handler that
        // returns an Integer.
        return ((Integer) dispatch(new Object[]{this}, 1499397832, -1499397832, System.identityHashCode(this))).intValue();
    }

    private static Object lookupCode(Object[] objArr) {
        FlashColour flashColour = (FlashColour)objArr[0];
        int i = counterFinally + 49;
        counterThrows = i % 128;
        int code;
        if (i % 2 != 0) {
            // Both branches get the code from the same CacheHolder.dispatch call with the colour
            // character.
            code = ((Integer) CacheHolder.dispatch(new Object[]{flashColour.colour}, -230708509, 230708510, (int)System.currentTimeMillis())).intValue();
            int length = 63 / 0;
        } else {
            code = ((Integer) CacheHolder.dispatch(new Object[]{flashColour.colour}, -230708509, 230708510, (int)System.currentTimeMillis())).intValue();
        }
        int i2 = counterThrows + 5;
        counterFinally = i2 % 128;
        if (i2 % 2 == 0) {
            int length1 = 87 / 0;
            return code;
        }

        return code;
    }

    private static Object describeWithColour(Object[] objArr) {
        FlashColour flashColour = (FlashColour)objArr[0];
        // Appends the raw colour character to the string returned by dispatch, so a prefix "x"
        // with colour 'r' gives "xr".
        String description = (String) FlashColour.dispatch(new Object[]{flashColour}, 1532530877, -1532530876, System.identityHashCode(flashColour)) + flashColour.colour;
        int next = counterThrows + 15;
        counterFinally = next % 128;
        if (next % 2 == 0) {
            throw null;
        }

        return description;
    }

    private static Object emojiFor(Object[] objArr) {
        FlashColour flashColour = (FlashColour)objArr[0];
        int i = counterThrows;
        int i1 = (i + 59) % 128;
        counterFinally = i1;
        // Cases are character codes: 48 and 49 are '0' and '1', and 98, 99, 103, 109, 114 and 121
        // are 'b', 'c', 'g', 'm', 'r' and 'y', each with its own emoji string.
        switch (flashColour.colour) {
            case 48:
                i += 105;
                counterFinally = i % 128;
                if (i % 2 == 0) {
                    throw null;
                }

                return "\u2b1b\ufe0f";
            case 49:
                counterThrows = SharedOutlines.sumModulo(i1 ^ 0x20, (i1 & 0x20) << 1, 1, 128);
                return "\u2b1c\ufe0f";
            case 98:
                int blue = i + 9;
                counterFinally = blue % 128;
                if (blue % 2 == 0) {
                    int length = 19 / 0;
                }

                return "\ud83d\udfe6";
            case 99:
                i += 65;
                counterFinally = i % 128;
                return "\ud83c\udfbd";
            case 103:
                i += 29;
                counterFinally = i % 128;
                if (i % 2 == 0) {
                    throw null;
                }

                return "\ud83d\udfe9";
            case 109:
                counterThrows = SharedOutlines.differenceModulo(i1 ^ 0x2d, ~((i1 & 0x2d) << 1), 1, 128);
                return "\ud83d\udfea";
            case 114:
                int red = i + 17;
                counterFinally = red % 128;
                if (red % 2 == 0) {
                    int length1 = 79 / 0;
                }

                return "\ud83d\udfe5";
            case 121:
                i += 9;
                counterFinally = i % 128;
                return "\ud83d\udfe8";
            // Any other character returns null, so callers must handle a colour with no emoji.
            default:
                i1 += 89;
                counterThrows = i1 % 128;
                return null;
        }
    }

    @Override
    public final String toString() {
        // The String cast holds only when dispatch picks describeWithColour or emojiFor, because
        // lookupCode returns an Integer.
        return (String) dispatch(new Object[]{this}, -320361750, 320361752, System.identityHashCode(this));
    }
}
