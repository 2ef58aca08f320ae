/*
 * Collects the mutable settings of one capture session, starting from the Defaults2 values, and
 * exposes four of them through dispatch, which picks a field by the sum of two integers.
 */
package app.error2;

import java.util.List;

public final class SessionConfig {
    
    public boolean enabled;
    
    public String title = "";
    
    public int timeoutMs = -1;
    
    public int maskColor = Defaults2.TRANSPARENT;
    /**
     * The default objects are shared references rather than copies, so every config that keeps
     * them points at the same instances.
     */
    public Filter backgroundStyle = Defaults2.defaultStyle;
    
    public int borderColor = Defaults2.DIM;
    public Font titleText;
    public Icon iconSource;
    public CloseButton iconLabel = Defaults2.defaultOval;
    
    public int fallbackIndex = -1;
    
    public int ovalColor = Defaults2.SCRIM;
    
    public boolean animated = true;
    
    public boolean showHelp = false;
    
    /**
     * A list which contains all the certificates
     */
    public List keys = Defaults2.LIVENESS_KEYS;
    
    public int frameCount = 10;
    
    public Orientation orientation = Defaults2.DEFAULT_ORIENTATION;
    
    public CameraFacing cameraFacing = Defaults2.DEFAULT_CAMERA;
    
    public PresenceAssuranceStyle ovalStyle = Defaults2.DEFAULT_OVAL_STYLE;
    
    public LivenessAssurance liveness = Defaults2.DEFAULT_LIVENESS;
    

    /**
     * The capture view's reads (render/CameraGLView), by selector + offset (noise takes no part),
     * args[0] the options: 3 enabled, 11 the orientation, 12 the border colour, 15 the preview's
     * filter.
     */
    public static Object dispatch(Object[] args, int selector, int offset, int noise) {
        // args[0] must be a SessionConfig; anything else fails here with a ClassCastException
        // before the switch runs.
        SessionConfig config = (SessionConfig) args[0];
        // Only the sum counts, so selector 10 with offset 1 returns the orientation, just as 11
        // with offset 0 does; enabled comes back boxed as a Boolean and the colour as an Integer.
        switch (selector + offset) {
            case 3:
                return config.enabled;
            case 11:
                return config.orientation;
            case 12:
                return config.borderColor;
            case 15:
                return config.backgroundStyle;
            default:
                throw new IllegalArgumentException("No operation " + (selector + offset));
        }
    }
}
