/*
 * Subclass of BaseHolder whose two constructors both call BaseHolder(int) with 0.
 */
package base;

public class DerivedHolder extends BaseHolder {
    public DerivedHolder() {
        super(0);
    }

    public DerivedHolder(int ignored) {
        super(0);
    }
}
