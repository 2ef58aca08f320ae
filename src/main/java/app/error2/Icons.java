/*
 * Holds the shared back icon, a ResourceIcon built from a fixed resource id; Defaults2 reuses it
 * for its default close button.
 */
package app.error2;

public abstract class Icons {
    
    public static final ResourceIcon backIcon = new ResourceIcon(2131231027);
    
}
