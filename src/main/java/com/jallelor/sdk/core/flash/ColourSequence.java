/*
 * Builds an ordered list of FlashColour values, either from a JSON array of arrays of step objects
 * or from each character of a string. colourRange goes through the static dispatch. When its
 * selector arithmetic gives exactly 1, dispatch returns a new list of before generated colours,
 * then this sequence's colours, then after generated colours. Generated colours come from dispatch
 * calls whose selector is not 1, which fall through to defaultColour. Both static counters are
 * shared by every call and rewritten on each pass.
 */
package com.jallelor.sdk.core.flash;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

public final class ColourSequence {
    private static int counterFinally = 1;
    private static int counterThrows;
    /**
     * Holds colours in insertion order; both constructors only append, and dispatch copies them
     * into a new list rather than returning this one.
     */
    private ArrayList<FlashColour> colours = new ArrayList<>();

    /**
     * Each top-level element must itself be a JSONArray, otherwise a JSONException names the
     * element and its index. Inside an inner array, entries that are not objects are skipped. Only
     * the first object whose type equals "flash" ignoring case and whose colour is non-empty
     * contributes, and only the first character of its colour is kept. For example
     * [[{"type":"pause"},{"type":"FLASH","colour":"red"}]] yields one colour 'r'; an inner array
     * with no such object adds nothing.
     */
    public ColourSequence(JSONArray jSONArray) throws JSONException {
        for (int i2 = 0; i2 < jSONArray.length(); i2++) {
            Object obj = jSONArray.get(i2);
            if (obj instanceof JSONArray) {
                JSONArray jSONArray2 = (JSONArray)obj;
                for (int i3 = 0; i3 < jSONArray2.length(); i3++) {
                    Object obj2 = jSONArray2.opt(i3);
                    JSONObject jSONObject = null;
                    if (obj2 instanceof JSONObject) {
                        jSONObject = (JSONObject)obj2;
                    } else {
                        continue;
                    }

                    String type = jSONObject.optString("type", "");
                    String s = jSONObject.optString("colour", "");
                    if (type.equalsIgnoreCase("flash") && s.length() > 0) {
                        this.colours.add(new FlashColour(s.charAt(0)));
                        // Stops at the first qualifying entry, so later flash entries in the same
                        // inner array are ignored.
                        break;
                    }
                }

            } else {
                throw new JSONException("Value " + obj + " at " + i2 + " cannot be converted to JSONArray");
            }
        }
    }

    @Deprecated
    public ColourSequence(String str) {
        // Every character, spaces included, becomes one colour, so an empty string gives an empty
        // sequence.
        for (int i2 = 0; i2 < str.length(); i2++) {
            char charAt = str.charAt(i2);
            this.colours.add(new FlashColour(charAt));
        }
    }

    /**
     * The result is cast to FlashColour, so this only works when dispatch returns through
     * defaultColour, since the range branch returns a list.
     */
    private static FlashColour createRandomColour() {
        return (FlashColour)ColourSequence.dispatch(new Object[0], -888519610, 888519610, (int)System.currentTimeMillis());
    }

    public static Object dispatch(Object[] objArr, int key, int key2, int seed) {
        // The key pair selects the handler; any other result falls back to the default colour.
        int notKey2 = ~key2;
        int notKey2OrKey = notKey2 | key;
        if ((~(key | seed) | (~(notKey2 | seed) | ~notKey2OrKey)) * 623
                + ((~(key2 | ~key) | ~seed) * -623 + (~(notKey2OrKey | seed) * 623 + (key2 * -622 + key * 624))) != 1) {
            return defaultColour(objArr);
        }
        // Expects objArr as {ColourSequence, Number before, Number after}, the shape colourRange
        // builds.
        ColourSequence colourSequence = (ColourSequence)objArr[0];
        int before = ((Number)objArr[1]).intValue();
        int after = ((Number)objArr[2]).intValue();
        AbstractCollection range = new ArrayList<>();
        counterFinally = (counterThrows + 31) % 128;
        int i = 0;
        // counterThrows does not change inside this loop, so step has the same parity on every
        // pass. If it is even, the index jumps by 71 after one colour: before = 5 then adds only 1
        // colour, while an odd step adds all 5.
        while (i < before) {
            int step = counterThrows + 101;
            counterFinally = step % 128;
            if (step % 2 == 0) {
                range.add((FlashColour)ColourSequence.dispatch(new Object[0], -888519610, 888519610, (int)System.currentTimeMillis()));
                i += 71;
                continue;
            }
            range.add((FlashColour)ColourSequence.dispatch(new Object[0], -888519610, 888519610, (int)System.currentTimeMillis()));
            i++;
        }

        // Places the sequence's own colours between the leading and trailing generated ones,
        // keeping their order.
        range.addAll(colourSequence.colours);
        int current = counterFinally;
        counterThrows = android.support.v4.media.session.SharedOutlines.sumModulo(current ^ 0x54, (current & 0x54) << 1, 1, 128);
        int j = 0;
        // Appends exactly after generated colours; a zero or negative count adds none, as it does
        // for before above.
        while (j < after) {
            counterThrows = (counterFinally + 65) % 128;
            range.add((FlashColour)ColourSequence.dispatch(new Object[0], -888519610, 888519610, (int)System.currentTimeMillis()));
            j++;
            counterFinally = (counterThrows + 105) % 128;
        }

        int last = counterThrows;
        counterFinally = android.support.v4.media.session.SharedOutlines.sumModulo(last & 0x4c, last | 0x4c, 1, 128);
        return range;
    }

    /**
     * Ignores its arguments and builds a fresh colour with character '0' after advancing
     * counterFinally from counterThrows.
     */
    private static Object defaultColour(Object[] objArr) {
        FlashColour flashColour = new FlashColour('0');
        int next = counterThrows + 73;
        counterFinally = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return flashColour;
    }

    /**
     * seed serves both as the leading count and as dispatch's seed operand, while mask is the
     * trailing count.
     */
    public final List<FlashColour> colourRange(int seed, int mask) {
        return (List)ColourSequence.dispatch(new Object[]{this, seed, mask}, -917660881, 917660882, seed);
    }
}
