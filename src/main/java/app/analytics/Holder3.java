/*
 * Provides two separate PairBase instances, FIRST and SECOND, created once at class load.
 */
package app.analytics;

public final class Holder3 extends PairBase {
    public static final Holder3 FIRST = new Holder3();
    public static final Holder3 SECOND = new Holder3();
}
