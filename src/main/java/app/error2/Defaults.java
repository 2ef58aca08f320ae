/*
 * Holds two grey colour ints, each parsed once by Color.parseColor when the class is first loaded.
 */
package app.error2;

import android.graphics.Color;

public abstract class Defaults {
    
    public static final int DARK_GREY = Color.parseColor("#404040");
    
    public static final int LIGHT_GREY = Color.parseColor("#FAFAFA");
    
}
