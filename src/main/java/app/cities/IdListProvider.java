/*
 * Returns one of four fixed Integer lists chosen by variant. Any value other than 0, 2 or 3,
 * including 1, yields the same eight-element list.
 */
package app.cities;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class IdListProvider implements ListProvider {
    public final int variant;

    public IdListProvider(int variant) {
        this.variant = variant;
    }

    @Override // app.cities.ListProvider
    public final List list() {
        // Example: variant 0 is the variant 1 list without 16, and variant 3 is the variant 2 list
        // without its final 22.
        switch (this.variant) {
            case 0:
                return CollectionsKt.listOf((Object[]) new Integer[]{0, 2, 20, 14, 4, 8, 15});
            case 1:
                return CollectionsKt.listOf((Object[]) new Integer[]{0, 2, 20, 14, 16, 4, 8, 15});
            case 2:
                return CollectionsKt.listOf((Object[]) new Integer[]{0, 2, 20, 14, 4, 18, 8, 15, 21, 22});
            case 3:
                return CollectionsKt.listOf((Object[]) new Integer[]{0, 2, 20, 14, 4, 18, 8, 15, 21});
            default:
                return CollectionsKt.listOf((Object[]) new Integer[]{0, 2, 20, 14, 16, 4, 8, 15});
        }
    }
}
