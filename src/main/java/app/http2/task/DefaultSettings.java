/*
 * Settings2 implementation with no state; the int constructor ignores its argument.
 */
package app.http2.task;

public final class DefaultSettings implements Settings2 {
    public DefaultSettings() {
    }

    public DefaultSettings(int i) {
    }
}
