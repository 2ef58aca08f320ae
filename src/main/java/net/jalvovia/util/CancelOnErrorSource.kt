/*
 * Wraps a body source so that every chunk read is also copied into a cache writer, and the
 * exchange is cancelled when reading fails or the body is abandoned. The `closed` flag makes
 * closing the cache writer, or cancelling the exchange, happen at most once.
 */
package net.jalvovia.util

import net.jalvovia.exchange.Exchange
import app.video.DateUtils
import net.io.BodySource
import net.io.CacheWriter
import java.io.IOException
import okio.Buffer
import okio.Source

class CancelOnErrorSource(
    val delegate: BodySource,
    val exchange: Exchange,
    val sink: CacheWriter
) : Source {

    var closed = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        val readCount = try {
            delegate.read(sink, byteCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                exchange.cancel()
            }
            throw e
        }
        val cacheSink = this.sink
        return when (readCount) {
            -1L -> {
                if (!closed) {
                    closed = true
                    cacheSink.close()
                }
                -1L
            }

            else -> {
                // The delegate appends at the end of the buffer. If it held 10 bytes and 5 are
                // read, the size is 15 and the copy starts at offset 10.
                val offset = sink.size - readCount // position before delegating
                sink.copyTo(cacheSink.buffer, offset, readCount)
                // The cache is flushed after every chunk rather than only at the end.
                cacheSink.flush()
                readCount
            }
        }
    }

    override fun close() {
        if (!closed) {
            // Cancel unless the rest of the body can be skipped within 100 ms.
            val discarded = try {
                DateUtils.skipAll(this, 100)
            } catch (e: IOException) {
                false
            }
            if (!discarded) {
                closed = true
                exchange.cancel()
            }
        }
        // The delegate is closed on every path, whether or not the exchange was cancelled.
        delegate.close()
    }

    override fun timeout() = delegate.timeout()
}
