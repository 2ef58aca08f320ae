/*
 * Declares encode and decode operations, each mapping a byte array to a byte array.
 */
package app.analytics;

public interface BytesCodec {
    byte[] encode(byte[] data);

    byte[] decode(byte[] data);
}
