/*
 * Holds one property name string, fixed once constructed.
 */
package app.storage;

public final class PropertyName {

    public final String name;

    public PropertyName(String name) {
        this.name = name;
    }
}
