/*
 * Builds a static int table with one slot per ValidationStep constant, for switch statements over
 * that enum; it is filled once, when the class is first loaded.
 */
package app.presenter;

// Maps ValidationStep ordinals to switch case labels.
public abstract class ValidationSwitchMap
{
    public static final int[] $SwitchMap$app$presenter$ValidationStep;

    static
    {
        // Slots 0 to 5 get 1 to 6 in order, so slot 3 holds 4, and any slot beyond the sixth keeps
        // 0. Each try block catches NoSuchFieldError, so a constant missing at run time leaves the
        // class loadable and the table in place.
        int[] ordinals = new int[ValidationStep.values().length];
        try
        {
            ValidationStep step = ValidationStep.VALIDATE_SMS;
            ordinals[0] = 1;
        }
        catch( NoSuchFieldError e ) {}
        try
        {
            ValidationStep step = ValidationStep.VALIDATE_SMS;
            ordinals[1] = 2;
        }
        catch( NoSuchFieldError e ) {}
        try
        {
            ValidationStep step = ValidationStep.VALIDATE_SMS;
            ordinals[2] = 3;
        }
        catch( NoSuchFieldError e ) {}
        try
        {
            ValidationStep step = ValidationStep.VALIDATE_SMS;
            ordinals[3] = 4;
        }
        catch( NoSuchFieldError e ) {}
        try
        {
            ValidationStep step = ValidationStep.VALIDATE_SMS;
            ordinals[4] = 5;
        }
        catch( NoSuchFieldError e ) {}
        try
        {
            ValidationStep step = ValidationStep.VALIDATE_SMS;
            ordinals[5] = 6;
        }
        catch( NoSuchFieldError e ) {}
        $SwitchMap$app$presenter$ValidationStep = ordinals;
    }
}
