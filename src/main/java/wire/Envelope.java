/*
 * Holds a header and a body as byte arrays and writes them back to back to a stream.
 */
package wire;

import java.io.DataOutputStream;
import java.io.IOException;

public final class Envelope extends Section {
    public Envelope(final byte[] header, final byte[] body) {
        this.header = header;
        this.body = body;
    }

    @Override
    public final void writeTo(final DataOutputStream stream) throws IOException {
        // Header bytes go out first, with no length prefix or separator between the two arrays.
        stream.write(this.header);
        stream.write(this.body);
    }

    public final byte[] header;
    public final byte[] body;
}
