/*
 * Holds a detection score and a bounding rectangle. Its getters all route through one static
 * dispatch method. Each getter passes the instance as the only array element, plus two selector
 * numbers whose sum picks the branch: 1 returns the rectangle, 2 returns the score boxed as a
 * Double, and anything else builds the text form. The branches also rewrite two static int
 * counters that every instance shares.
 */
package com.jallelor.sdk.core.face2;

import android.graphics.RectF;
import android.support.v4.media.session.SharedOutlines;

public final class Face {
    private static int bounds = 1;
    private static int score;
    /**
     * The rectangle is stored and handed back as the same reference, so changes a caller makes to
     * it show up in later getBounds and toString calls.
     */
    private final RectF bounds2;
    private final double score2;

    public Face(double d, RectF rectF) {
        this.score2 = d;
        this.bounds2 = rectF;
    }

    public final RectF getBounds() {
        // 901769751 plus -901769750 is 1, so dispatch takes case 1 and returns bounds2; the
        // identity hash code passed as the third argument does not affect the branch.
        return (RectF) dispatch(new Object[]{this}, 901769751, -901769750, System.identityHashCode(this));
    }

    public final double getScore() {
        // The selectors sum to 2, which reaches the branch that boxes score2; the cast to Double
        // depends on that branch.
        return ((Double) dispatch(new Object[]{this}, 429938860, -429938858, System.identityHashCode(this))).doubleValue();
    }

    @Override
    public final String toString() {
        // The selectors sum to 0, which no case label matches, so dispatch falls through to the
        // private toString helper.
        return (String) dispatch(new Object[]{this}, 1734435262, -1734435262, System.identityHashCode(this));
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // The first two selector arguments add up to the operation index.
        switch ((i | ~(i2 | ~i3)) * 56 + (~(i | i2) * -56 + ((~(i | i3) | i2) * 56 + (i2 * -55 + i * -55)))) {
            case 1:
                Face face = (Face) objArr[0];
                int i4 = bounds;
                int i5 = ((((i4 ^ 59) | (i4 & 59)) << 1) - (~(-((i4 & (~59)) | ((~i4) & 59))))) - 1;
                score = i5 % 128;
                int i6 = i5 % 2;
                RectF rectF = face.bounds2;
                if (i6 != 0) {
                    int i7 = 68 / 0;
                }
                int i8 = i4 & 37;
                int i9 = -(-((i4 ^ 37) | i8));
                score = (((i8 | i9) << 1) - (i8 ^ i9)) % 128;
                return rectF;
            case 2:
                Face face2 = (Face) objArr[0];
                int i10 = bounds;
                score = ((((i10 ^ 17) | (i10 & 17)) << 1) - ((i10 & (~17)) | ((~i10) & 17))) % 128;
                double d = face2.score2;
                score = SharedOutlines.differenceModulo(i10 & 101, ~(i10 | 101), 1, 128);
                return Double.valueOf(d);
            default:
                return toString(objArr);
        }
    }

    /**
     * Builds text such as "Face[0.9] " followed by the rectangle's own toString, where 0.9 is the
     * stored score.
     */
    private static Object toString(Object[] objArr) {
        Face face = (Face) objArr[0];
        StringBuilder sb = new StringBuilder();
        sb.append("Face[");
        sb.append(face.score2);
        sb.append("] ");
        sb.append(face.bounds2.toString());
        String sb2 = sb.toString();
        int i = score;
        int i2 = (((i ^ 101) | (i & 101)) << 1) - (((~i) & 101) | (i & (~101)));
        bounds = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return sb2;
    }
}
