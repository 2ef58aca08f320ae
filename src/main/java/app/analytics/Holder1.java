/*
 * Exposes one shared Holder1 instance; the class declares nothing else.
 */
package app.analytics;

public final class Holder1 {
    public static final Holder1 INSTANCE = new Holder1();
}
