/*
 * One colour int parsed at class load; Defaults2 uses it as the completed oval colour.
 */
package app.error2;

import android.graphics.Color;

public abstract class LivenessColors {
    
    public static final int GREEN = Color.parseColor("#01AC41");
    
}
