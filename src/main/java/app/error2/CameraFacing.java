/*
 * Names which camera a session uses; Defaults2 picks FRONT as the default for SessionConfig.
 */
package app.error2;

public enum CameraFacing {
    
    FRONT,
    
    EXTERNAL
    
}
