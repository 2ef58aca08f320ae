/*
 * IOException without a message; the int constructor ignores its argument.
 */
package app.http2.task;

import java.io.IOException;

public final class StreamException extends IOException {
    public StreamException() {
    }

    public StreamException(int i) {
    }
}
