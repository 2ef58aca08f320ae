/*
 * Pairs a Coded item with a text label; COMPARATOR orders entries by ascending code through key
 * kind 0.
 */
package app.binary;

import java.util.Comparator;

public final class SortableEntry {
    public static final Comparator COMPARATOR = Comparator.comparingInt(new IntKeyExtractor(0));
    public final Coded info;
    public final String label;

    public SortableEntry(Coded tree, String text) {
        this.info = tree;
        this.label = text;
    }
}
