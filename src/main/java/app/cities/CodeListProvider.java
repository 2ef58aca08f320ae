/*
 * Maps an integer id, fixed when the object is built, to a hardcoded list of integer codes. The
 * only method, list(), switches on that id and wraps one of many constant arrays with Kotlin's
 * listOf, keeping the array's order. No state changes after construction, so each call for the
 * same instance yields the same sequence. Any id not given its own case falls through to the
 * default list, which is shared with id 1.
 */
package app.cities;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CodeListProvider implements ListProvider {
    /**
     * Public and final, so list() sees the same value on every call; a new list object is still
     * built each time.
     */
    public final int id;

    public CodeListProvider(int cityId) {
        this.id = cityId;
    }

    // Each list holds enum ordinals chosen for the given id.
    @Override
    public final List list() {
        Integer[] codes;
        int city = this.id;
        // Ids 0 through 28 each have a case, so only negative ids or ids above 28 reach the
        // default branch.
        switch (city) {
            case 1:
            default:
                codes = new Integer[]{0, 2, 20, 14, 16, 4, 8, 15};
                return CollectionsKt.listOf(codes);
            // Ids 14, 22, 26, 11 and 17 return equal contents from separate branches, so editing
            // one of these arrays changes only that id.
            case 14:
            case 22:
                codes = new Integer[]{0, 2, 20, 14, 4, 8, 15};
                return CollectionsKt.listOf(codes);
            case 0:
            case 23:
                codes = new Integer[]{0, 2, 20, 14, 16, 18, 21, 4, 8, 15};
                return CollectionsKt.listOf(codes);
            case 26:
                codes = new Integer[]{0, 2, 20, 14, 4, 8, 15};
                return CollectionsKt.listOf(codes);
            case 11:
                codes = new Integer[]{0, 2, 20, 14, 4, 8, 15};
                return CollectionsKt.listOf(codes);
            case 24:
                codes = new Integer[]{0, 2, 20, 14, 16, 22, 4, 8, 15, 19};
                return CollectionsKt.listOf(codes);
            case 17:
                codes = new Integer[]{0, 2, 20, 14, 4, 8, 15};
                return CollectionsKt.listOf(codes);
            // Unlike its neighbours, this list ends with 9 where most others end with 15.
            case 25:
                codes = new Integer[]{0, 2, 20, 14, 4, 8, 9};
                return CollectionsKt.listOf(codes);
            // Same values as the default list, but 14 and 16 come right after 0, and the returned
            // order follows the array.
            case 27:
                codes = new Integer[]{0, 14, 16, 2, 20, 4, 8, 15};
                return CollectionsKt.listOf(codes);
            case 28:
                codes = new Integer[]{0, 14, 17, 16, 2, 20, 4, 8, 15};
                return CollectionsKt.listOf(codes);
            case 12:
                codes = new Integer[]{0, 2, 20, 14, 16, 4, 8, 15};
                return CollectionsKt.listOf(codes);
            case 13:
                codes = new Integer[]{0, 2, 20, 14, 4, 18, 8, 15, 21};
                return CollectionsKt.listOf(codes);
            case 21:
                codes = new Integer[]{0, 2, 20, 14, 16, 4, 8, 15};
                return CollectionsKt.listOf(codes);
            case 7:
                codes = new Integer[]{2, 20, 4, 8, 15};
                return CollectionsKt.listOf(codes);
            case 6:
                codes = new Integer[]{5, 12, 6, 2, 20, 23, 4, 8, 15, 19};
                return CollectionsKt.listOf(codes);
            case 18:
                codes = new Integer[]{2, 4, 8, 15};
                return CollectionsKt.listOf(codes);
            case 16:
                codes = new Integer[]{5, 12, 6, 2, 20, 4, 7, 8, 13, 15, 19};
                return CollectionsKt.listOf(codes);
            case 2:
            case 3:
            case 8:
            case 9:
            case 10:
                codes = new Integer[]{5, 12, 6, 2, 20, 4, 7, 8, 13, 15, 19};
                return CollectionsKt.listOf(codes);
            // Matches the list for ids 2, 3, 8, 9 and 10, except that 11 replaces 20 in the fifth
            // slot.
            case 4:
                codes = new Integer[]{5, 12, 6, 2, 11, 4, 7, 8, 13, 15, 19};
                return CollectionsKt.listOf(codes);
            case 5:
                codes = new Integer[]{5, 12, 6, 2, 20, 4, 8, 15, 19};
                return CollectionsKt.listOf(codes);
            case 15:
                codes = new Integer[]{2, 4, 8};
                return CollectionsKt.listOf(codes);
            case 19:
                codes = new Integer[]{5, 6, 2, 4, 7, 8, 15, 19};
                return CollectionsKt.listOf(codes);
            // The shortest list, with two codes, and like ids 7, 15 and 18 it has no 0.
            case 20:
                codes = new Integer[]{2, 4};
                return CollectionsKt.listOf(codes);
        }
    }
}
