/*
 * Reads an HTTP connection's whole response body into a byte array, while the component itself
 * reports isSupported as false.
 */
package app.storage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * http fetcher - reads the response body of an http connection
 */
public final class HttpFetcher extends MeasurementComponent {

    public HttpFetcher(MeasurementHost host) {
        super(host);
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    /**
     * Copies the body in 1024-byte chunks until read returns 0 or less (-1 at end of stream). The
     * finally block closes the stream even when reading throws; if getInputStream throws,
     * inputStream stays null and nothing is closed.
     */
    public static byte[] readAllBytes(HttpURLConnection connection) throws IOException {
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read > 0) {
                    outputStream.write(buffer, 0, read);
                } else {
                    return outputStream.toByteArray();
                }
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
}
