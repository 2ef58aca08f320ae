package app.error2;

public final class StateDone extends RequestHandler {
    
    /**
     * Shared instance built with enabled false. toString prints only "StateDone".
     */
    public static final StateDone DONE = new StateDone(false);
    
    public StateDone(boolean enabled) {
        super(enabled);
    }
}
