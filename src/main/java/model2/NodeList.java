/*
 * Holds a copy of an item list plus an index. equals, hashCode and toString depend only on the
 * items, so index plays no part in equality.
 */
package model2;

import java.util.ArrayList;

public final class NodeList {
    public final ArrayList items;

    public final int index;

    public NodeList(int index, ArrayList arrayList) {
        this.index = index;
        // Copying keeps later changes to the caller's list out of this object. A null argument
        // throws NullPointerException.
        this.items = new ArrayList(arrayList);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof NodeList)) {
            return false;
        }
        if (this.items.equals(((NodeList) obj).items)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with the fixed Boolean.FALSE hash keeps hashes consistent with equals, which
        // compares items only.
        return this.items.hashCode() ^ Boolean.FALSE.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("{ ");
        sb2.append(this.items);
        sb2.append(" }");
        return sb2.toString();
    }
}
