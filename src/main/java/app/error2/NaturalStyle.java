/*
 * Two styles, BLUR and CLEAR; ordinal() follows the declared order.
 */
package app.error2;

public enum NaturalStyle {
    
    BLUR,
    
    CLEAR
    
}
