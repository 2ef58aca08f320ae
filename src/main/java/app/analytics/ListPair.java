/*
 * Holds two raw List references exactly as given, without copying or checking them.
 */
package app.analytics;

import java.util.List;

public final class ListPair {
    public final List first;
    public final List second;

    public ListPair(List first, List second) {
        this.first = first;
        this.second = second;
    }
}
