/*
 * Three named line styles; as with any enum, ordinal() follows the declared order, with CLASSIC at
 * 0.
 */
package app.error2;

public enum LineStyle {
    
    CLASSIC,
    
    SHADED,
    
    VIBRANT
    
}
