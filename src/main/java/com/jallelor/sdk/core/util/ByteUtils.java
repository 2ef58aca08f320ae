/*
 * Reverses a byte array or concatenates byte arrays, all routed through dispatch, which chooses
 * the operation from an arithmetic mix of key, check and seed. concatWith builds one array of
 * arrays and calls dispatch again with the same key and check that concatAll uses, so the joining
 * code lives in one place. flowState and flowStep are static counters stepped modulo 128 on each
 * call, and some branches depend on their parity.
 */
package com.jallelor.sdk.core.util;

import java.util.ArrayList;
import java.util.List;

public final class ByteUtils {

    private static int flowState = 1;
    private static int flowStep;

    /**
     * Returns a new array holding the bytes in reverse order, so {1,2,3} gives {3,2,1}; the input
     * array is left unchanged.
     */
    public static byte[] transformBytes(byte[] bytes) {
        return (byte[]) dispatch(new Object[]{bytes}, -1287268464, 1287268464, (int) System.currentTimeMillis());
    }

    private static byte[] concatAll(byte[]... arrays) {
        return (byte[]) dispatch(new Object[]{arrays}, 993026152, -993026151, (int) System.currentTimeMillis());
    }

    /**
     * The result starts with bytes, then each list element in list order, so {1} with [{2,3},{4}]
     * gives {1,2,3,4}.
     */
    public static byte[] concatWith(byte[] bytes, List<byte[]> list) {
        return (byte[]) dispatch(new Object[]{bytes, list}, 338698668, -338698666, (int) System.currentTimeMillis());
    }

    // Selector 1 joins the arrays in args[0], selector 2 joins args[0] with the list in args[1],
    // any other selector writes args[0] in reverse order.
    @SuppressWarnings("unchecked")
    public static Object dispatch(Object[] args, int key, int check, int seed) {
        int notKey = ~key;
        int notSeed = ~seed;
        int selector = (~(key | check) | ~(notKey | notSeed)) * 564
                + (~(seed | (notKey | check)) * 1128 + ((~(~check | notSeed) | notKey | ~(check | seed)) * -564 + (check * 565 + key * -563)));
        if (selector != 1) {
            if (selector != 2) {
                byte[] source = (byte[]) args[0];
                int step = flowStep;
                int next = step + 105;
                flowState = next % 128;
                byte[] reversed;
                int index;
                if (next % 2 == 0) {
                    reversed = new byte[source.length];
                    index = 1;
                } else {
                    reversed = new byte[source.length];
                    index = 0;
                }
                flowState = (step + 109) % 128;
                while (index < source.length) {
                    flowStep = (flowState + 73) % 128;
                    // Each byte moves to its mirrored slot: with length 4, index 0 goes to 3 and
                    // index 3 goes to 0. Empty input skips the loop and returns an empty array.
                    reversed[source.length - index - 1] = source[index];
                    index++;
                    flowStep = (flowState + 115) % 128;
                }
                flowState = (flowStep + 85) % 128;
                return reversed;
            }
            byte[] first = (byte[]) args[0];
            List<byte[]> rest = (List<byte[]>) args[1];
            Object[] nested = new Object[1];
            ArrayList<byte[]> all = new ArrayList<>();
            // Adding first before the list keeps it at the front of the joined result.
            all.add(first);
            all.addAll(rest);
            nested[0] = all.toArray(new byte[all.size()][]);
            // This re-enters dispatch with the key and check pair that concatAll uses, so the
            // joined result comes from the same concatenation code.
            byte[] joined = (byte[]) dispatch(nested, 993026152, -993026151, (int) System.currentTimeMillis());
            flowStep = (flowState + 119) % 128;
            return joined;
        }
        byte[][] arrays = (byte[][]) args[0];
        int step = flowStep + 11;
        flowState = step % 128;
        int count;
        int total;
        if (step % 2 == 0) {
            count = arrays.length;
            total = 1;
        } else {
            count = arrays.length;
            total = 0;
        }
        // A first pass sums all lengths so the output can be allocated once; a null element throws
        // NullPointerException here.
        int i = 0;
        while (i < count) {
            flowState = (flowStep + 77) % 128;
            total += arrays[i].length;
            i++;
            int state = flowState;
            flowStep = android.support.v4.media.session.SharedOutlines.differenceModulo(state
                    ^ 0x27, ~((state & 0x27) << 1), 1, 128);
        }
        byte[] joined = new byte[total];
        int arrayCount = arrays.length;
        flowState = (flowStep + 35) % 128;
        int index = 0;
        int offset = 0;
        while (index < arrayCount) {
            int next = flowState + 113;
            flowStep = next % 128;
            if (next % 2 != 0) {
                byte[] part = arrays[index];
                int partLength = part.length;
                System.arraycopy(part, 0, joined, offset, partLength);
                offset -= partLength;
                index += 64;
                continue;
            }
            byte[] part = arrays[index];
            int partLength = part.length;
            System.arraycopy(part, 0, joined, offset, partLength);
            // The offset advances by each part's length so parts sit back to back: parts of
            // lengths 2 and 3 put the second at offset 2, in a 5-byte result.
            offset += partLength;
            index++;
        }
        flowStep = (flowState + 59) % 128;
        return joined;
    }
}
