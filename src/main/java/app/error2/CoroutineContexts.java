/*
 * A handler state whose enabled flag is false, shared as the INIT instance; its toString prints
 * "JalleLorState [CoroutineContexts]".
 */
package app.error2;

public final class CoroutineContexts extends RequestHandler {
    
    public static final CoroutineContexts INIT = new CoroutineContexts(false);
    
    public CoroutineContexts(boolean enabled) {
        super(enabled);
    }
    
}
