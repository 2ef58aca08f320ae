/*
 * Holds the constants for a big-endian binary format: a three-byte magic prefix, a list of
 * accepted version numbers, ISO-8859-1 text encoding and a logger. The constructor sets the
 * inherited parser byte order to match.
 */
package app.binary;

import app.format.BinaryParser;

import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public final class BinaryFormat extends BinaryParser {
    public static final Logger LOGGER = Logger.getLogger(BinaryFormat.class.getName());
    public static final ByteOrder BYTE_ORDER = ByteOrder.BIG_ENDIAN;
    public static final List KNOWN_VERSIONS = Arrays.asList(1084, 1085, 1086, 1087);
    public static final Charset CHARSET = StandardCharsets.ISO_8859_1;
    public static final byte[] MAGIC = {27, 37, 71};

    public BinaryFormat() {
        byteOrder = ByteOrder.BIG_ENDIAN;
    }
}
