package io.caf.sdk.commons

import android.app.Application
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CafSdkProviderTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    private fun start(token: String, modules: List<CafModuleType>): List<CafUnifiedEvent> {
        val events = mutableListOf<CafUnifiedEvent>()
        val done = CountDownLatch(1)
        CafSdkProvider.Builder(
            mobileToken = token,
            personId = "12345678900",
            configuration = CafSdkConfiguration(presentationOrder = modules),
            callback = { events += it; done.countDown() }
        ).build().start(context)
        assertTrue(done.await(5, TimeUnit.SECONDS))
        return events
    }

    @Test
    fun emptyTokenEndsInTokenError() {
        val events = start("", listOf(CafModuleType.FACE_LIVENESS))
        assertEquals(CafErrorType.TOKEN_EXCEPTION, (events.single() as CafUnifiedEvent.Error).type)
    }

    @Test
    fun emptyModuleListEndsInSequenceError() {
        val events = start("a.b.c", emptyList())
        val error = events.single() as CafUnifiedEvent.Error
        assertEquals(CafErrorType.SEQUENCE_INVALID, error.type)
        assertEquals(context.getString(R.string.chain_list_empty), error.description)
    }
}
