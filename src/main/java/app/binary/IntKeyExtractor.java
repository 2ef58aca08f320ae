/*
 * Turns an object into an int key chosen by kind: 0 reads a SortableEntry's code, 1 an
 * IndexedEntry's index, 2 a SortKeyProvider's sort key, and any other kind an ItemValue's value.
 */
package app.binary;

import app.indexing.IndexedEntry;
import app.items.ItemValue;
import app.items.SortKeyProvider;

import java.util.function.ToIntFunction;

public final class IntKeyExtractor implements ToIntFunction {
    public final int kind;

    public IntKeyExtractor(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object instance) {

        // The instance must be the class that matches kind, or the cast throws ClassCastException;
        // for example, kind 7 falls to the default case and expects an ItemValue.
        switch (this.kind){
            case 0:
                return ((SortableEntry) instance).info.getCode();
            case 1:
                return ((IndexedEntry) instance).index;
            case 2:
                SortKeyProvider sortKeyProvider = (SortKeyProvider) instance;
                return sortKeyProvider.sortKey();

            default:
                ItemValue itemValue = (ItemValue) instance;
                return itemValue.value;
        }
    }
}
