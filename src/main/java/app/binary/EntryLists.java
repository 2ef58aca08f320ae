/*
 * Mutable holder pairing two lists; both stay null until assigned.
 */
package app.binary;

import java.util.List;

public final class EntryLists {
    public List primaryList;
    public List secondaryList;

    public EntryLists() {}
}
