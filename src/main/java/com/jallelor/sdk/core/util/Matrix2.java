/*
 * Holds a fixed-length sequence of doubles and offers element-wise max, min, product, difference,
 * scaling, a three-way combination, dot product, Euclidean norm and text formatting. Each public
 * method packs its operands into an Object array and calls dispatch with two ints whose sum picks
 * the operation. Dispatch then hands off to a private helper or computes inline, and returns a
 * boxed result that the caller casts back. Operations taking two or three operands require equal
 * sizes, checked through sizeOf, and build a new instance rather than changing any operand. Two
 * static counters, shared by every instance, are rewritten modulo 128 along all these paths.
 */
package com.jallelor.sdk.core.util;

import arith.IntMath;

public final class Matrix2 {
    // rolling counters that gate the guard branches below
    private static int tickA = 1;
    private static int tickB;
    /**
     * Fixed at construction and used as the loop bound everywhere, so it must match the length of
     * values.
     */
    private final int size;
    private double[] values;

    /**
     * Allocates a zero-filled array of the given length; the operations use it for result
     * instances and then fill in every entry.
     */
    private Matrix2(int size2) {
        this.size = size2;
        this.values = new double[size2];
    }

    /**
     * Copies the entries one by one into a new array, so later writes to the caller's array do not
     * reach this instance; with no arguments the size is zero.
     */
    public Matrix2(double... matrixEntries) {
        this.size = matrixEntries.length;
        this.values = new double[this.size];
        for (int i = 0; i < this.size; i++) {
            this.values[i] = matrixEntries[i];
        }
    }

    /**
     * The selector and offset sum to 5, the norm case; the boxed Double is unboxed here.
     */
    public final double norm() {
        return ((Double) dispatch(new Object[]{this}, 1893253521, -1893253516, System.identityHashCode(this))).doubleValue();
    }

    public final Matrix2 subtract(Matrix2 matrix2) {
        // The arguments sum to 4, so the work is done by subtractElements with this as the left
        // operand.
        return (Matrix2) dispatch(new Object[]{this, matrix2}, -1901619846, 1901619850, System.identityHashCode(this));
    }

    // the operation is chosen by selector + offset
    public static Object dispatch(Object[] args, int selector, int offset, int seed) {
        int i = 0;
        // Only the sum of selector and offset matters: norm passes 1893253521 and -1893253516,
        // which sum to 5.
        switch (selector + offset) {
            case 1:
                return multiplyElements((Matrix2) args[0], (Matrix2) args[1]);
            case 2: {
                Matrix2 first = (Matrix2) args[0];
                Matrix2 second = (Matrix2) args[1];
                tickA = (tickB + 81) % 128;
                // Sizes are compared before the result is allocated, so a mismatch throws
                // IllegalArgumentException and nothing is built.
                if (sizeOf(first) != sizeOf(second)) {
                    throw new IllegalArgumentException("dimensions disagree");
                }
                Matrix2 result = new Matrix2(first.size);
                tickB = (tickA + 3) % 128;
                while (i < first.size) {
                    int next = tickB + 25;
                    tickA = next % 128;
                    if (next % 2 == 0) {
                        // Each result entry is the larger of the two inputs at that index, for
                        // example (1, 5) and (3, 2) give (3, 5).
                        result.values[i] = Math.max(second.values[i], first.values[i]);
                        i += 67;
                        continue;
                    }
                    result.values[i] = Math.max(second.values[i], first.values[i]);
                    i++;
                }
                int last = tickA;
                tickB = android.support.v4.media.session.SharedOutlines.differenceModulo(last ^ 0x67, ~((last & 0x67) << 1), 1, 128);
                return result;
            }
            case 3: {
                Matrix2 first = (Matrix2) args[0];
                Matrix2 second = (Matrix2) args[1];
                tickA = (tickB + 113) % 128;
                if (sizeOf(first) != sizeOf(second)) {
                    throw new IllegalArgumentException("dimensions disagree");
                }
                Matrix2 result = new Matrix2(first.size);
                tickA = (tickB + 77) % 128;
                while (i < first.size) {
                    int current = tickB;
                    tickA = android.support.v4.media.session.SharedOutlines.offsetSumModulo(current & 0x72, current | 0x72, -1, 128);
                    // Each result entry is the smaller input at that index, so (1, 5) and (3, 2)
                    // give (1, 2).
                    result.values[i] = Math.min(second.values[i], first.values[i]);
                    i++;
                    int latest = tickA;
                    tickB = android.support.v4.media.session.SharedOutlines.differenceModulo(latest ^ 9, ~((latest & 9) << 1), 1, 128);
                }
                tickB = (tickA + 69) % 128;
                return result;
            }
            case 4:
                // Sum 4: entries are this minus the argument, so (4, 1) minus (1, 3) gives (3,
                // -2).
                return subtractElements((Matrix2) args[0], (Matrix2) args[1]);
            case 5: {
                Matrix2 matrix2 = (Matrix2) args[0];
                int start = (tickA + 85) % 128;
                tickB = start;
                tickA = (start + 79) % 128;
                // Sums the squares and takes the square root, so (3, 4) gives sqrt(25) = 5.0; with
                // size zero the loop is skipped and the result is 0.0.
                double sum = 0.0;
                while (i < matrix2.size) {
                    double value = matrix2.values[i];
                    sum += value * value;
                    i++;
                    tickA = (tickB + 59) % 128;
                }
                double sqrt = Math.sqrt(sum);
                tickA = (tickB + 15) % 128;
                return sqrt;
            }
            case 6: {
                Matrix2 first = (Matrix2) args[0];
                // Read through Number, so any boxed numeric works; scale passes a Double. Scaling
                // (1, 2) by 3 gives (3, 6).
                double factor = ((Number) args[1]).doubleValue();
                Matrix2 result = new Matrix2(first.size);
                tickB = (tickA + 39) % 128;
                while (i < first.size) {
                    int current = tickA;
                    int next = current + 55;
                    tickB = next % 128;
                    if (next % 2 != 0) {
                        result.values[i] = first.values[i] * factor;
                        i += 79;
                    } else {
                        result.values[i] = first.values[i] * factor;
                        i++;
                    }
                    tickB = (current + 105) % 128;
                }
                int last = tickA;
                tickB = IntMath.combine((last | 0x72) << 1, last ^ 0x72, -1, 128);
                return result;
            }
            case 7: {
                Matrix2 matrix2 = (Matrix2) args[0];
                Matrix2 matrix22 = (Matrix2) args[1];
                Matrix2 matrix23 = (Matrix2) args[2];
                tickB = (tickA + 41) % 128;
                // All three operands must share one size; if either comparison fails control falls
                // through to the exception at the end of this case.
                if (sizeOf(matrix2) == sizeOf(matrix22)) {
                    tickB = (tickA + 33) % 128;
                    if (sizeOf(matrix2) == sizeOf(matrix23)) {
                        Matrix2 matrix24 = new Matrix2(matrix2.size);
                        tickA = (tickB + 31) % 128;
                        while (i < matrix2.size) {
                            tickB = (tickA + 111) % 128;
                            double[] dArr = matrix24.values;
                            Object[] objArr2 = new Object[3];
                            objArr2[0] = matrix2.values[i];
                            objArr2[1] = matrix22.values[i];
                            objArr2[2] = matrix23.values[i];
                            // Each entry comes from AppHelper.dispatch given the three values at
                            // index i, whose selector and offset sum to 1; its result must be a
                            // Double or the cast fails.
                            dArr[i] = ((Double) AppHelper.dispatch(objArr2, -1200080949, 1200080950, (int) System.currentTimeMillis())).doubleValue();
                            i++;
                            int latest = tickA;
                            tickB = android.support.v4.media.session.SharedOutlines.sumModulo(latest & 0xa, latest | 0xa, 1, 128);
                        }
                        tickB = (tickA + 57) % 128;
                        return matrix24;
                    }
                }
                throw new IllegalArgumentException("dimensions disagree");
            }
            case 8:
                // Sum 8 returns the size boxed as an Integer, which getSize unboxes.
                return sizeOf((Matrix2) args[0]);
            case 9:
                return dotProduct((Matrix2) args[0], (Matrix2) args[1]);
            default:
                // Sum 0 from toString lands here, as does any sum not listed above.
                return formatElements((Matrix2) args[0]);
        }
    }

    public final Matrix2 scale(double d) {
        return (Matrix2) dispatch(new Object[]{this, d}, -513129156, 513129162, System.identityHashCode(this));
    }

    private int getSize() {
        // The arguments sum to 8, giving the size through sizeOf.
        return ((Integer) dispatch(new Object[]{this}, 781646238, -781646230, System.identityHashCode(this))).intValue();
    }

    public final Matrix2 max(Matrix2 matrix2) {
        return (Matrix2) dispatch(new Object[]{this, matrix2}, 2075793713, -2075793711, System.identityHashCode(this));
    }

    /**
     * Builds the text as an opening parenthesis, the entries in index order and a closing
     * parenthesis, so entries 1.0 and 2.5 give "(1.0, 2.5)".
     */
    private static Object formatElements(Matrix2 matrix2) {
        int i = 0;
        StringBuilder builder = new StringBuilder("(");
        int next = (tickB + 15) % 128;
        while (true) {
            tickA = next;
            if (i >= matrix2.size) {
                break;
            }
            tickB = (tickA + 99) % 128;
            builder.append(matrix2.values[i]);
            // The separator is added only before another entry follows, so nothing trails the last
            // value.
            if (i < matrix2.size - 1) {
                tickB = (tickA + 85) % 128;
                builder.append(", ");
                tickA = (tickB + 125) % 128;
            }
            i++;
            int current = tickB;
            next = android.support.v4.media.session.SharedOutlines.offsetSumModulo(current & 0x62, current | 0x62, -1, 128);
        }
        String s = builder.append(')').toString();
        int last = tickA + 3;
        tickB = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
        return s;
    }

    /**
     * Sum 1: pairs entries at the same index after the size check, so (2, 3) and (4, 5) multiply
     * to (8, 15).
     */
    private static Object multiplyElements(Matrix2 matrix2, Matrix2 matrix22) {
        tickB = (tickA + 67) % 128;
        if (sizeOf(matrix2) != sizeOf(matrix22)) {
            throw new IllegalArgumentException("dimensions disagree");
        }
        Matrix2 m = new Matrix2(matrix2.size);
        tickA = (tickB + 89) % 128;
        int sp = 0;
        while (sp < matrix2.size) {
            int next = tickA + 3;
            tickB = next % 128;
            if (next % 2 != 0) {
                m.values[sp] = matrix22.values[sp] % matrix2.values[sp];
                sp += 83;
                continue;
            }
            m.values[sp] = matrix22.values[sp] * matrix2.values[sp];
            sp++;
        }
        int last = tickA + 71;
        tickB = last % 128;
        if (last % 2 != 0) {
            int halt = 17 / 0;
        }
        return m;
    }

    /**
     * Sum 4: compares sizes, then fills a new instance with left minus right at each index.
     */
    private static Object subtractElements(Matrix2 matrix2, Matrix2 matrix22) {
        int next = tickA + 29;
        tickB = next % 128;
        boolean sameSize;
        if (next % 2 != 0) {
            int firstSize = sizeOf(matrix2);
            int secondSize = sizeOf(matrix22);
            int halt = 41 / 0;
            sameSize = firstSize == secondSize;
        } else {
            sameSize = sizeOf(matrix2) == sizeOf(matrix22);
        }
        if (!sameSize) {
            throw new IllegalArgumentException("dimensions disagree");
        }
        Matrix2 m = new Matrix2(matrix2.size);
        tickA = (tickB + 93) % 128;
        int counter = 0;
        while (counter < matrix2.size) {
            int current = (tickA + 89) % 128;
            tickB = current;
            m.values[counter] = matrix2.values[counter] - matrix22.values[counter];
            counter++;
            tickA = (current + 75) % 128;
        }
        int last = tickB + 3;
        tickA = last % 128;
        if (last % 2 == 0) {
            int halt = 22 / 0;
        }
        return m;
    }

    /**
     * The arguments sum to 7, so this, matrix2 and matrix22 become the three operands of the
     * combination case in that order.
     */
    public final Matrix2 interpolate(Matrix2 matrix2, Matrix2 matrix22) {
        return (Matrix2) dispatch(new Object[]{this, matrix2, matrix22}, -673101501, 673101508, System.identityHashCode(this));
    }

    /**
     * Besides returning the size it rewrites tickA, so every size check also moves the shared
     * counters.
     */
    private static int sizeOf(Matrix2 matrix2) {
        int size = matrix2.size;
        tickA = (tickB + 115) % 128;
        return size;
    }

    /**
     * Sum 9: accumulates the products of entries at matching indexes, so (1, 2) and (3, 4) give 3
     * + 8 = 11.0.
     */
    private static Object dotProduct(Matrix2 matrix2, Matrix2 matrix22) {
        int counter = 0;
        int next = tickB + 103;
        tickA = next % 128;
        if (next % 2 == 0) {
            sizeOf(matrix2);
            sizeOf(matrix22);
            throw null;
        }
        if (sizeOf(matrix2) != sizeOf(matrix22)) {
            throw new IllegalArgumentException("dimensions disagree");
        }
        tickB = (tickA + 23) % 128;
        double sp = 0.0;
        while (counter < matrix2.size) {
            int current = tickB;
            tickA = (current + 25) % 128;
            sp += matrix2.values[counter] * matrix22.values[counter];
            counter++;
            tickA = (current + 99) % 128;
        }
        tickA = (tickB + 11) % 128;
        return sp;
    }

    public final Matrix2 multiply(Matrix2 matrix2) {
        // The arguments sum to 1, routing to multiplyElements.
        return (Matrix2) dispatch(new Object[]{this, matrix2}, 1401026669, -1401026668, System.identityHashCode(this));
    }

    public final Matrix2 min(Matrix2 matrix2) {
        // The arguments sum to 3, the element-wise minimum case.
        return (Matrix2) dispatch(new Object[]{this, matrix2}, -1744867121, 1744867124, System.identityHashCode(this));
    }

    public final double dot(Matrix2 matrix2) {
        // Sum 9 reaches dotProduct, whose boxed Double is unboxed here.
        return ((Double) dispatch(new Object[]{this, matrix2}, 527230532, -527230523, System.identityHashCode(this))).doubleValue();
    }

    @Override
    public final String toString() {
        // The arguments sum to 0, which reaches the default branch and formatElements.
        return (String) dispatch(new Object[]{this}, 1787885221, -1787885221, System.identityHashCode(this));
    }
}
