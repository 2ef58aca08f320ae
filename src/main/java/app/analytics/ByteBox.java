/*
 * Stores the given byte array reference in a final field without copying it.
 */
package app.analytics;

public class ByteBox {
    public final byte[] data;

    public ByteBox(byte[] data) {
        this.data = data;
    }
}
