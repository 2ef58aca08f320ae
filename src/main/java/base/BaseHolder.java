/*
 * Stateless base class whose two constructors have empty bodies.
 */
package base;

public class BaseHolder {
    public BaseHolder() {
    }

    public BaseHolder(int ignored) {
    }
}
