/*
 * Abstract base that keeps a Throwable in a final field, set once at construction.
 */
package app.analytics;

public abstract class ErrorHolder {
    public final Throwable cause;

    public ErrorHolder(Throwable e) {
        this.cause = e;
    }
}
