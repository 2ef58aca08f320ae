/*
 * Keeps one String in a final field exactly as passed, including null.
 */
package app.analytics;

public final class StringHolder {
    public final String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
