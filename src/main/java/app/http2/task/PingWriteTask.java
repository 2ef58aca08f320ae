/*
 * When invoked, writes a ping frame through the connection's writer, passing the two stored ints
 * and true. An IOException closes the whole connection, with PROTOCOL_ERROR for both codes.
 */
package app.http2.task;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PingWriteTask implements Function0 {

    public final Http2Connection stream;
    public final int streamId;
    public final int ack;

    public PingWriteTask(Http2Connection Http2Connection, int streamId, int ack) {
        this.stream = Http2Connection;
        this.streamId = streamId;
        this.ack = ack;
    }

    @Override
    public final Object invoke() {

        Http2Connection http2Connection = this.stream;
        int streamId = this.streamId;
        int ack = this.ack;

        try {
            http2Connection.writer.B(streamId, ack, true);

        } catch (IOException e) {
            http2Connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
        }

        // Returns Unit because Function0 must return a value, even when the write failed.
        return Unit.INSTANCE;
    }
}
