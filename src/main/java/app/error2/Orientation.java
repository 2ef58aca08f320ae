package app.error2;

/**
 * Four screen orientations. Defaults2.DEFAULT_ORIENTATION picks PORTRAIT.
 */
public enum Orientation {
    
    PORTRAIT,
    
    LANDSCAPE,
    
    REVERSE_PORTRAIT,
    
    REVERSE_LANDSCAPE
}
