/*
 * Holds one shared instance; the class has no state of its own.
 */
package app.http2.task;

public final class EmptyHolder {
    public static final EmptyHolder instance = new EmptyHolder();
}
