/*
 * One colour int parsed at class load; Defaults2 uses it as the ready oval colour.
 */
package app.error2;

import android.graphics.Color;

public abstract class SuccessColors {
    
    public static final int GREEN = Color.parseColor("#01AC41");
    
}
