/*
 * Bundles an integer type tag with a byte array payload, kept by reference.
 */
package app.binary;

public final class TypedPayload {
    public final byte[] payload;
    public final int type;

    public TypedPayload(int type, byte[] capacity, byte[] payload) {
        this.payload = payload;
        this.type = type;
    }
}
