/*
 * Exposes an integer code and a display name for a coded value.
 */
package app.binary;

public interface Coded {
    int getCode();

    String getName();
}
