/*
 * Marks the failed state as a handler whose enabled flag is false, shared through FAILED.
 */
package app.error2;

public final class StateFailed extends RequestHandler {
    
    public static final StateFailed FAILED = new StateFailed(false);
    
    public StateFailed(boolean enabled) {
        super(enabled);
    }
    
}
