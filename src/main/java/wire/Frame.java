/*
 * Passes its number and three byte arrays unchanged to the ChronometerTickListener constructor.
 */
package wire;

public final class Frame extends ChronometerTickListener {
    public Frame(
        final int number,
        final byte[] header,
        final byte[] body,
        final byte[] trailer
    ) {
        super(number, header, body, trailer);
    }
}
