/*
 * Base for handler states, each carrying one final enabled flag; toString names the concrete
 * class, for example "JalleLorState [StateFailed]".
 */
package app.error2;

public abstract class RequestHandler {
    public final boolean enabled;
    
    public RequestHandler(boolean enabled) {
        this.enabled = enabled;
    }
    
    @Override
    public String toString() {
        return "JalleLorState [" + this.getClass().getSimpleName() + ']';
    }
}
