/*
 * Exposes one shared Holder2 instance; the class declares nothing else.
 */
package app.analytics;

public final class Holder2 {
    public static final Holder2 INSTANCE = new Holder2();
}
