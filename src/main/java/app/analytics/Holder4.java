/*
 * Provides four separate GroupBase instances, FIRST through FOURTH, each created once at class
 * load.
 */
package app.analytics;

public final class Holder4 extends GroupBase {
    public static final Holder4 FIRST = new Holder4();
    public static final Holder4 SECOND = new Holder4();
    public static final Holder4 THIRD = new Holder4();
    public static final Holder4 FOURTH = new Holder4();
}
