/*
 * Presents data[start, end) of an int array as a fixed-size, modifiable List<Integer> without
 * copying, so writes through set land in the shared array and show in every view over it. Searches
 * run ScannerUtils.indexOfFrom over the slice bounds and turn the absolute array index back into a
 * list index. subList makes a new view on the same array with shifted bounds. Equality and hashing
 * follow the List element-by-element rules, so a view can be compared with other lists.
 */
package app.collect;

import app.maps.listeners.CaptureRequest2;
import app.scanner.support.ScannerUtils;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArrayView extends AbstractList<Integer> implements RandomAccess, Serializable {
    /**
     * Exclusive bound; size() is end - start.
     */
    public final int end;
    public final int start;
    public final int[] data;

    public IntArrayView(
            int start,
            int end,
            int[] data) {

        this.data = data;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object value) {

        if (value instanceof Integer) {
            Integer raw = (Integer) value;
            int integer = ((Integer) raw).intValue();
            int result = ScannerUtils.indexOfFrom(integer, this.start, this.end, this.data);
            return result != -1;
        }

        return false;
    }

    @Override
    public final boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        // Two views compare element by element, each offset by its own start, so equal contents at
        // different offsets or in different arrays count as equal.
        if (obj instanceof IntArrayView) {
            IntArrayView view = (IntArrayView) obj;
            int total = this.size();

            if (view.size() != total) {
                return false;
            }

            for (int i = 0; i < total; i++) {
                int index = this.start + i;
                int value = this.data[index];
                int expected = view.data[view.start + i];

                if (value != expected) {
                    return false;
                }

            }

            return true;
        }

        return super.equals(obj);
    }

    @Override
    public final Integer get(int index) {

        CaptureRequest2.checkElementIndex(index, this.size());
        int position = this.start + index;
        int result = this.data[position];
        return result;
    }

    @Override
    public final int hashCode() {
        int result = 1;

        int index = this.start;
        for (int end = this.end; index < end; index++) {
            int value = this.data[index];
            // Uses the same 31*h + element formula as List.hashCode, since an Integer's hash is
            // its value; e.g. slice {2, 5} gives 31*(31+2)+5 = 1028.
            result = 31 * result + value;
        }

        return result;
    }

    @Override
    public final int indexOf(Object object) {
        if (object instanceof Integer) {
            Integer integer = (Integer) object;
            int value = ((Integer) integer).intValue();
            int end = this.end;
            int start = this.start;
            int millida = ScannerUtils.indexOfFrom(value, start, end, this.data);

            if (millida >= 0) {
                // The search returns an absolute array index: with start 3 and a match at data[5],
                // the list index is 5 - 3 = 2.
                int millida2 = millida - this.start;
                return millida2;
            }
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final int lastIndexOf(Object value) {
        if (value instanceof Integer) {
            Integer item = (Integer) value;
            int compare = ((Integer) item).intValue();
            int start = this.end - 1;
            while (start >= this.start) {
                int data = this.data[start];
                if (data == compare) {
                    break;
                }
                start--;
            }
            int residual;
            // A miss leaves start at this.start - 1, so the subtraction still gives -1. When
            // this.start is 0 the loop stops at -1 and this check returns -1 itself.
            if (start >= 0) {
                residual = this.start;
                return start - residual;
            }
        }
        return -1;
    }

    @Override
    public final Integer set(int index, Integer value) {
        Integer integer2 = (Integer) value;
        CaptureRequest2.checkElementIndex(index, this.size());
        int position = this.start + index;
        int previous = this.data[position];
        Integer next = (Integer) integer2;
        int data = next.intValue();
        this.data[position] = data;
        return Integer.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List<Integer> subList(int from, int to) {
        CaptureRequest2.checkPositionIndexes(from, to, this.size());

        // An empty range returns the immutable empty list, so views made here hold at least one
        // element.
        if (from == to) {
            List<Integer> emptyList = Collections.emptyList();
            return (List) emptyList;
        }

        int base = this.start;
        // Bounds are relative to this view: a view with start 2 given subList(1, 3) covers data[3,
        // 5).
        IntArrayView view = new IntArrayView(base + from, base + to, this.data);
        return (List) view;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(this.size() * 5);
        builder.append('[');
        int index = this.start;
        // The first element is written before the loop so that separators go only between
        // elements.
        builder.append(this.data[index]);

        for (int i = this.start + 1; i < this.end; i++) {
            builder.append(", ");
            builder.append(this.data[i]);
        }

        builder.append(']');
        String result = builder.toString();
        return result;
    }
}
