package com.jallelor.sdk.core.session3

import com.jallelor.sdk.core.cache.SessionConfig
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.liveness.LivenessServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SocketSessionTest {

    private val server = LivenessServer(setOf(TOKEN)).start()

    /** Records what the socket reports, in order. */
    private class RecordingListener : SocketClient.Listener {
        val events = LinkedBlockingQueue<String>()
        val messages = LinkedBlockingQueue<ByteArray>()
        override fun onOpen() { events.add("open") }
        override fun onMessage(bytes: ByteArray) { messages.add(bytes) }
        override fun onClosing(reason: String) { events.add("closing") }
        override fun onClosed() { events.add("closed") }
        override fun onError(message: String) { events.add("error") }
        fun next(): String? = events.poll(5, TimeUnit.SECONDS)
    }

    private fun openSession(token: String, listener: RecordingListener): SocketSession =
        SocketSession("${server.url}/$token", SessionConfig.Options(emptyList(), 10)).apply { setListener(listener) }

    @After
    fun stopServer() = server.stop()

    @Test
    fun sessionConnectsAndStreamsBothWays() {
        val listener = RecordingListener()
        val session = openSession(TOKEN, listener)
        assertTrue(listener.next() == "open")
        assertTrue(session.isOpen())

        session.sendBytes(byteArrayOf(1, 2, 3))
        assertArrayEquals(byteArrayOf(1, 2, 3), server.nextMessage(TOKEN))

        server.send(TOKEN, byteArrayOf(9, 8))
        assertArrayEquals(byteArrayOf(9, 8), listener.messages.poll(5, TimeUnit.SECONDS))

        // A text send closes the socket.
        session.sendText("done")
        assertFalse(session.isOpen())
        assertTrue(listener.next() == "closing")
    }

    companion object {
        private const val TOKEN = "session-token"
    }
}
