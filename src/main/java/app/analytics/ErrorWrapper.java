/*
 * Concrete ErrorHolder that only passes the throwable up to the base constructor.
 */
package app.analytics;

public final class ErrorWrapper extends ErrorHolder {
    public ErrorWrapper(Throwable e) { super(e); }
}
