package app.liveness2

import android.app.Application
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity
import io.caf.sdk.commons.CafModuleType
import io.caf.sdk.commons.CafSdkConfiguration
import io.caf.sdk.commons.CafSdkProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.content.Intent
import app.liveness4.LogEvent
import io.caf.sdk.commons.CafLogLevel
import io.caf.sdk.commons.CafUnifiedEvent
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HandlerHolderTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    private fun startFaceLivenessUi(callback: (CafUnifiedEvent) -> Unit) =
        CafSdkProvider.Builder(
            mobileToken = "a.b.c",
            personId = "12345678900",
            configuration = CafSdkConfiguration(presentationOrder = listOf(CafModuleType.FACE_LIVENESS_UI)),
            callback = callback
        ).build().start(context)

    @Test
    fun faceLivenessUiModuleOpensTheFaceLivenessScreen() {
        startFaceLivenessUi { }
        // The chain runs on a background dispatcher; wait for the handler to open the screen.
        var started: Intent? = null
        val deadline = System.currentTimeMillis() + 5000
        while (started == null && System.currentTimeMillis() < deadline) {
            started = shadowOf(context).nextStartedActivity
            if (started == null) Thread.sleep(20)
        }
        assertNotNull(started)
        assertEquals(CafFaceLivenessActivity::class.java.name, started!!.component!!.className)
    }

    @Test
    fun aLogFromTheFaceLivenessScreenReachesTheAppAsALogEvent() {
        val events = LinkedBlockingQueue<CafUnifiedEvent>()
        startFaceLivenessUi { events.put(it) }
        // The handler keeps the run's collector once it has opened the screen.
        val deadline = System.currentTimeMillis() + 5000
        while (shadowOf(context).nextStartedActivity == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        runBlocking { LivenessEventCollector(LogEvent(CafLogLevel.INFO, "capture started")).invoke(this) }
        assertEquals(CafUnifiedEvent.Log(CafLogLevel.INFO, "capture started"), events.poll(5, TimeUnit.SECONDS))
    }
}
