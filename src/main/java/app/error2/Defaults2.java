/*
 * Collects the default values that SessionConfig's field initializers copy, so every new config
 * starts from the same colours and the same shared objects.
 */
package app.error2;

import android.graphics.Color;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class Defaults2 {
    
    public static final int TRANSPARENT = Color.parseColor("#00FFFFFF");
    
    public static final LineDrawingFilter defaultStyle = new LineDrawingFilter();
    
    public static final int DIM = Color.parseColor("#66000000");
    
    /**
     * Built from Icons.backIcon, so loading this class also loads Icons.
     */
    public static final CloseButton defaultOval = new CloseButton(Icons.backIcon, -1);
    
    public static final int SCRIM = Color.parseColor("#CC000000");
    
    /**
     * Three certificates in a fixed order; a SessionConfig that keeps its default points at this
     * same list rather than at a copy.
     */
    public static final List LIVENESS_KEYS = CollectionsKt.listOf(new Certificate[] {
            new Certificate("BbrVIhEYvvBL6FiyC7nzVKLLDU3GPYdqHWAfk0ev/80="),
            new Certificate("Sc7wL4FfOw8ued5w3JOSzu5MzB471PfqdyN4hnMYbX4="),
            new Certificate("JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=")
    });
    
    public static final Orientation DEFAULT_ORIENTATION = Orientation.PORTRAIT;
    
    public static final CameraFacing DEFAULT_CAMERA = CameraFacing.FRONT;
    
    public static final PresenceAssuranceStyle DEFAULT_OVAL_STYLE = new PresenceAssuranceStyle(
            SuccessColors.GREEN, -1, false
    );
    
    public static final LivenessAssurance DEFAULT_LIVENESS = new LivenessAssurance(
            -1, LivenessColors.GREEN
    );
}
