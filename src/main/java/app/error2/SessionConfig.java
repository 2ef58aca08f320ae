package app.error2;

import java.util.List;

/**
 * Mutable session settings. Untouched fields point at the shared Defaults2 objects, so changing
 * state inside one of those objects affects every default config.
 */
public final class SessionConfig {
    
    public boolean enabled;
    
    public String title = "";
    
    public int timeoutMs = -1;
    
    public int maskColor = Defaults2.TRANSPARENT;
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
    
}
