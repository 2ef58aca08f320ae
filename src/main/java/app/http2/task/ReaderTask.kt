package app.http2.task

/* library half (okhttp's HTTP/2 frame reader loop; okhttp does this work itself): kept out of compilation
import java.io.IOException
import util.Util

class ReaderTask(val connection: Http2Connection, val reader: FrameReader) : () -> Unit {
    override fun invoke() {
        var connectionError = ErrorCode.INTERNAL_ERROR
        var streamError = ErrorCode.INTERNAL_ERROR
        var error: IOException? = null
        try {
            // The first call passes true. A false result there means the SETTINGS preface was
            // missing, and it is treated as a protocol error.
            if (!reader.nextFrame(true, this)) {
                throw IOException("Required SETTINGS preface not received")
            }
            while (reader.nextFrame(false, this)) {
            }
            // Frames ended cleanly, so the connection closes with NO_ERROR and its streams are
            // cancelled.
            connectionError = ErrorCode.NO_ERROR
            streamError = ErrorCode.CANCEL
        } catch (e: IOException) {
            connectionError = ErrorCode.PROTOCOL_ERROR
            streamError = ErrorCode.PROTOCOL_ERROR
            error = e
        } finally {
            // This always runs. If an exception other than IOException escapes, both codes stay
            // INTERNAL_ERROR.
            connection.close(connectionError, streamError, error)
            Util.closeQuietly(reader)
        }
    }
}
*/
