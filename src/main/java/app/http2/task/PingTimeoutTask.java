/*
 * When its timer fires, cancels an HTTP/2 stream and then asks the stream's connection for a
 * degraded ping. It sends the ping only when no earlier ping is still waiting for its pong. The
 * ping bookkeeping happens under the connection's lock, and the write is queued after the lock is
 * released.
 */
package app.http2.task;

import app.ui.callbacks.ActivityLambdaTask;
import app.error2.ImageHelpers;
import java.net.SocketTimeoutException;
import kotlin.Unit;
import okhttp3.internal.http2.Http2Stream;

public final class PingTimeoutTask extends nb.c_2 {

    public final Http2Stream stream;

    public PingTimeoutTask(Http2Stream http2Stream) {
        super(0);
        this.stream = http2Stream;
    }

    @Override
    public final void l() {

        // The stream is cancelled first, whether or not a ping is sent afterwards.
        this.stream.e(ErrorCode.CANCEL);
        Http2Connection http2Connection = this.stream.b;

        synchronized (http2Connection) {
            long pongsReceived = http2Connection.degradedPongsReceived;
            long pingsSent = http2Connection.degradedPingsSent;

            // A ping sent earlier is still waiting for its reply.
            if (pongsReceived < pingsSent) {
                return;
            }

            // Counts the new ping and sets its pong deadline to one second from now (1,000,000,000
            // ns).
            http2Connection.degradedPingsSent = pingsSent + 1;
            http2Connection.degradedPongDeadlineNs = System.nanoTime() + 1000000000;

            Unit unit = Unit.INSTANCE;
        }

        // Reached only when a ping was counted above. The task's name is the connection name
        // followed by " ping".
        Ya.c_2.c(http2Connection.writerQueue, ImageHelpers.appendStrings(new StringBuilder(), http2Connection.connectionName, " ping"), 0L, new ActivityLambdaTask(http2Connection, 6), 6);
    }

    /**
     * Turns a true result from the inherited k() into a SocketTimeoutException with the message
     * "timeout".
     */
    public final void throwIfTimedOut() throws SocketTimeoutException {
        if (k()) {
            throw new SocketTimeoutException("timeout");
        }
    }
}
