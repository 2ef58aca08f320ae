/*
 * Stateless close event reached through the shared instance; every CloseSignal equals every other
 * and hashes to one constant, so equals and hashCode agree.
 */
package app.events;

public final class CloseSignal implements ResultEvent {

    public static final CloseSignal instance = new CloseSignal();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CloseSignal)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return -662407062;
    }

    @Override
    public final String toString() {
        return "Close";
    }
}
