package app.error2;

public final class StateDone extends RequestHandler {
    
    /**
     * Shared instance; a passed session is final (enabled), so its components stop and a new
     * session may start. toString prints only "StateDone".
     */
    public static final StateDone DONE = new StateDone(true);
    
    public StateDone(boolean enabled) {
        super(enabled);
    }
}
