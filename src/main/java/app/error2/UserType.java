/*
 * Two user kinds, USER and INTEGRATION, in declared ordinal order.
 */
package app.error2;

public enum UserType {
    
    USER,
    
    INTEGRATION
    
}
