/*
 * Picks a camera preview size from a candidate list. It drops sizes below 640x480 or with a
 * height/width ratio under 0.7, sorts the survivors by ascending pixel area, and returns one from
 * the front of that order. Each private helper packs its arguments into an Object array and calls
 * dispatch, which switches to the matching case. The two static counters are read and rewritten on
 * nearly every call, so their values carry over between calls and between instances.
 */
package com.jallelor.sdk.core.cache;

import android.support.v4.media.session.SharedOutlines;
import android.util.Size;

import com.jallelor.sdk.core.camera.SizeSelector;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class PreviewSizeSelector implements SizeSelector {
    // Counters mixed on every call; their parity steers the opaque branches below.
    private static int TagDelayItemDuration = 1;
    /**
     * Holds a value in 0..127 that is recomputed from the other counter on each pass and read back
     * by the next step.
     */
    private static int TagHideItem;

    @Override
    public final Size selectSize(List<Size> availableSizes) {
        // Passes this instance and the list in the order case 2 reads them. If no size passes the
        // filter, the sorted list is empty and the get call in case 2 throws
        // IndexOutOfBoundsException.
        return (Size) dispatch(new Object[]{this, availableSizes}, -252932257, 252932259, System.identityHashCode(this));
    }

    /**
     * Produces a new list and leaves the input list unchanged.
     */
    private static List<Size> filterByMinimumSize(List<Size> sizes) {
        return (List) dispatch(new Object[]{sizes}, -1649260839, 1649260839, (int) System.currentTimeMillis());
    }

    /**
     * Copies the input before sorting, so the caller's list keeps its order.
     */
    private static List<Size> sortByArea(List<Size> preferredSizes) {
        return (List) dispatch(new Object[]{preferredSizes}, 115005157, -115005156, (int) System.currentTimeMillis());
    }

    /**
     * Returns height divided by width, so a 640x480 size gives 0.75.
     */
    private static double aspectRatio(Size size) {
        return ((Double) dispatch(new Object[]{size}, -1820927688, 1820927691, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * Returns width times height as an int, so 640x480 gives 307200.
     */
    private static int area(Size size) {
        return ((Integer) dispatch(new Object[]{size}, -1079621901, 1079621905, (int) System.currentTimeMillis()))
                .intValue();
    }

    /**
     * Orders two sizes by area alone, so two different sizes with equal area compare as equal.
     */
    private static int compareAreas(Size s1, Size s2) {
        return ((Integer) dispatch(new Object[]{s1, s2}, 1767831212, -1767831207, (int) System.currentTimeMillis()))
                .intValue();
    }

    // The branch taken depends only on selector + offset; noise does not change it.
    public static Object dispatch(Object[] args, int selector, int offset, int noise) {
        // Every operand here comes from selector, offset and noise, and the result picks the case
        // below; the wrappers above each pass their own fixed pair.
        int maskA = ~(~selector | offset);
        int notNoise = ~noise;
        int notOffset = ~offset;
        int maskB = ~(notNoise | selector);
        int branch = (~(selector | notOffset) | ~(notOffset | notNoise) | maskB) * 594
                + ((~(noise | notOffset) | maskA | maskB) * 594
                + ((~(notNoise | offset) | maskA) * -1188 + (offset * -1187 + selector * 595)));
        switch (branch) {
            case 1: {
                List list = (List) args[0];
                // Collections.sort is stable, so sizes with equal area stay in their filtered
                // order; the sort is ascending, so the smallest qualifying area comes first.
                ArrayList sorted = new ArrayList<>(list);
                Collections.sort(sorted, PreviewSizeSelector::compareAreas);
                TagHideItem = (TagDelayItemDuration + 91) % 128;
                return sorted;
            }
            case 2: {
                PreviewSizeSelector previewSizeSelector = (PreviewSizeSelector) args[0];
                List list = (List) args[1];
                int counter = TagHideItem + 53;
                TagDelayItemDuration = counter % 128;
                // Filtering runs before sorting, so the comparator only ever sees sizes that
                // passed the filter.
                return (Size) (counter % 2 == 0
                        ? sortByArea(filterByMinimumSize(list)).get(1)
                        : sortByArea(filterByMinimumSize(list)).get(0));
            }
            case 3:
                return aspectRatioOf(args);
            case 4:
                return areaOf(args);
            case 5:
                return compareAreasOf(args);
            default: {
                // Keeps sizes of at least 640x480 whose height/width ratio is at least 0.7.
                List list = (List) args[0];
                // Built fresh on every call; a null input list would fail at the iterator call
                // below.
                AbstractCollection filtered = new ArrayList<>();
                Iterator iterator = list.iterator();
                int counter = TagDelayItemDuration;
                int common = counter & 0x1d;
                int differing = (counter | 0x1d) & ~common;
                int carry = common << 1;
                TagHideItem = ((differing & carry) + (differing | carry)) % 128;
                // Each size is read exactly once through next(), on whichever branch is taken.
                while (iterator.hasNext()) {
                    int loopCounter = TagDelayItemDuration;
                    int step = (loopCounter & 0x35) + (loopCounter | 0x35);
                    TagHideItem = step % 128;
                    check: {
                        Size size;
                        if (step % 2 != 0) {
                            size = (Size) iterator.next();
                            if (size.getWidth() < 13382) {
                                break check;
                            }
                        } else {
                            size = (Size) iterator.next();
                            // A 320x240 size stops here and is not added.
                            if (size.getWidth() < 640) {
                                break check;
                            }
                        }
                        int heightCounter = TagHideItem;
                        int heightCommon = heightCounter & 0x75;
                        int heightMixed = -(-(heightCounter ^ 0x75 | heightCommon));
                        int heightStep = (heightCommon & heightMixed) + (heightMixed | heightCommon);
                        TagDelayItemDuration = heightStep % 128;
                        // With the 480 height bound, 1280x720 passes the size checks but is
                        // dropped here because 720/1280 = 0.5625 is below 0.7, while 640x480 at
                        // 0.75 is kept.
                        if ((heightStep % 2 == 0 ? size.getHeight() >= 3662 : size.getHeight() >= 480)
                                && aspectRatio(size) >= 0.7) {
                            int addCounter = TagHideItem;
                            int doubled = (addCounter | 0x39) << 1;
                            int negated = -(~addCounter & 0x39 | addCounter & ~0x39);
                            TagDelayItemDuration = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                            // Sizes are added in input order; ordering by area happens later in
                            // case 1.
                            filtered.add(size);
                            int afterCounter = TagDelayItemDuration;
                            int afterCommon = afterCounter & 0x57;
                            int afterMixed = -(-(afterCounter ^ 0x57 | afterCommon));
                            TagHideItem = ((afterCommon ^ afterMixed) + ((afterMixed & afterCommon) << 1)) % 128;
                        }
                    }
                    int endCounter = TagDelayItemDuration;
                    TagHideItem = SharedOutlines.differenceModulo((endCounter | 0x66) << 1, endCounter ^ 0x66, 1, 128);
                }
                int exitCounter = TagHideItem;
                TagDelayItemDuration = ((exitCounter ^ 0x17) + ((exitCounter & 0x17) << 1)) % 128;
                // An empty input, or one where nothing qualifies, yields an empty list.
                return filtered;
            }
        }
    }

    private static Object aspectRatioOf(Object[] args) {
        Size size = (Size) args[0];
        int counter = TagHideItem;
        int common = counter & 0x29;
        int combined = counter ^ 0x29 | common;
        int step = ((common | combined) << 1) - (combined ^ common);
        TagDelayItemDuration = step % 128;
        int parity = step % 2;
        double height = size.getHeight();
        int width = size.getWidth();
        // Height is converted to double before dividing, so this is a real quotient and not
        // integer division.
        double ratio = parity == 0 ? height % width : height / width;
        int exitCounter = TagDelayItemDuration;
        int exitStep = (exitCounter ^ 0x2d) + ((exitCounter & 0x2d) << 1);
        TagHideItem = exitStep % 128;
        if (exitStep % 2 != 0) {
            throw null;
        }
        return ratio;
    }

    private static Object areaOf(Object[] args) {
        Size size = (Size) args[0];
        TagHideItem = (-2 - ~(TagDelayItemDuration + 108)) % 128;
        int width = size.getWidth();
        // This product is int arithmetic and could overflow only for dimensions far beyond any
        // real preview size.
        int area = size.getHeight() * width;
        int counter = TagHideItem;
        int step = ((counter | 0x1e) << 1) - (counter ^ 0x1e) - 1;
        TagDelayItemDuration = step % 128;
        if (step % 2 == 0) {
            int trap = 73 / 0;
            return area;
        }
        return area;
    }

    private static Object compareAreasOf(Object[] args) {
        Size first = (Size) args[0];
        Size second = (Size) args[1];
        int counter = TagDelayItemDuration;
        int differing = counter ^ 7;
        TagHideItem = SharedOutlines.differenceModulo((counter & 7 | differing) << 1, ~-differing, 1, 128);
        // Integer.compare returns negative when the first area is smaller, which gives the
        // ascending sort in case 1.
        int result = Integer.compare(area(first), area(second));
        int exitCounter = TagDelayItemDuration;
        int common = exitCounter & 0x49;
        int doubled = (exitCounter ^ 0x49 | common) << 1;
        int negated = -((exitCounter | 0x49) & ~common);
        int step = (doubled & negated) + (negated | doubled);
        TagHideItem = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Exposes the same area ordering that the internal sort uses, so callers can order sizes the
     * same way.
     */
    public static int compare(Size first, Size second) {
        return compareAreas(first, second);
    }
}
