/*
 * When invoked, sends a window update for the stored stream id and increment through the
 * connection's writer. A failed write closes the connection with PROTOCOL_ERROR for both codes.
 * The task returns Unit in either case, so the IOException never reaches whoever runs it.
 */
package app.http2.task;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WindowUpdateTask implements Function0 {

    public final Http2Connection stream;
    public final int streamId;
    public final long increment;

    public WindowUpdateTask(Http2Connection Http2Connection, int streamId, long increment) {
        this.stream = Http2Connection;
        this.streamId = streamId;
        this.increment = increment;
    }

    @Override
    public final Object invoke() {
        Http2Connection http2Connection = this.stream;
        int streamId = this.streamId;
        long increment = this.increment;

        try {
            http2Connection.writer.windowUpdate(streamId, increment);

        } catch (IOException e) {
            http2Connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
        }

        return Unit.INSTANCE;
    }
}
