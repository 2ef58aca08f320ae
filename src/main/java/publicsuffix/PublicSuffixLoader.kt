/*
 * Reads a public suffix list from the ByteSource that subclasses return from listSource and keeps
 * its suffix rules and exception rules as ByteStrings. load fills both lateinit fields and then
 * opens loadedLatch, so threads waiting on the latch can read them.
 */
package publicsuffix

import app.executors.ErrorMessageParser

import okio.ByteString

import streams.ByteSource

import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

abstract class PublicSuffixLoader {

    @Throws(IOException::class)
    abstract fun listSource(): ByteSource

    val loaded = AtomicBoolean(false)

    val loadedLatch = CountDownLatch(1)

    lateinit var publicSuffixes: ByteString

    lateinit var exceptionRules: ByteString

    @Throws(IOException::class)
    fun load() {

        var suffixes: ByteString? = null
        var rules: ByteString? = null

        // The latch is released whether loading succeeds or fails.
        try {
            // Each block is an int length followed by that many bytes, with the suffix block first
            // and the exception block second.
            ErrorMessageParser.buffer(listSource()).use { source ->
                suffixes = source.readByteString(source.readInt())
                rules = source.readByteString(source.readInt())
            }

            synchronized(this) {
                publicSuffixes = suffixes!!
                exceptionRules = rules!!
            }
        } finally {
            // If reading throws, the latch still opens but the fields stay unassigned, so code
            // waiting on the latch cannot assume they were set.
            loadedLatch.countDown()
        }
    }
}
