/*
 * Builds a static int table with one slot per PasswordMode constant, for switch statements over
 * that enum; it is filled once, when the class loads.
 */
package app.presenter;

// Maps PasswordMode ordinals to switch case labels.
public abstract class PasswordModeSwitchMap
{
    public static final int[] $SwitchMap$app$presenter$PasswordMode;

    static
    {
        // Slots 0, 1 and 2 receive 1, 2 and 3, and any further slots keep 0. A NoSuchFieldError is
        // caught so the table still builds.
        int[] ordinals = new int[PasswordMode.values().length];
        try
        {
            PasswordMode mode = PasswordMode.NEW_PASSWORD;
            ordinals[0] = 1;
        }
        catch( NoSuchFieldError e ) {}
        try
        {
            PasswordMode mode = PasswordMode.NEW_PASSWORD;
            ordinals[1] = 2;
        }
        catch( NoSuchFieldError e ) {}
        try
        {
            PasswordMode mode = PasswordMode.NEW_PASSWORD;
            ordinals[2] = 3;
        }
        catch( NoSuchFieldError e ) {}
        $SwitchMap$app$presenter$PasswordMode = ordinals;
    }
}
