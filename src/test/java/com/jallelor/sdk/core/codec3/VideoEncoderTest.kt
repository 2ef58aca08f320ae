package com.jallelor.sdk.core.codec3

import com.jallelor.sdk.api.LivenessRule
import com.jallelor.sdk.core.defaults.PortraitProvider
import com.jallelor.sdk.core.events2.ContentResult
import com.jallelor.sdk.core.events2.Value2
import com.jallelor.sdk.core.flow3.SessionImpl
import com.jallelor.sdk.core.session.SessionComponents
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.core.state.Message2
import config.Config
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = android.app.Application::class)
class VideoEncoderTest {

    @get:Rule
    val liveness = LivenessRule()

    /** The camera's frames go through the face step and the encoder to the streamer as video frames. */
    @Test
    fun theCamerasFramesReachTheStreamerEncoded() {
        val session = liveness.newSession()
        session.start()
        val components = liveness.waitFor { (session as SessionImpl).listener as? SessionComponents }!!
        // The streamer's input: the session's messages to the server.
        @Suppress("UNCHECKED_CAST", "OPT_IN_USAGE")
        val video = GlobalScope.async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) {
            (components.getTimer().getLivenessChannel() as Flow<Message2>).filterIsInstance<Message2.VideoFrame>().first()
        }
        // The server's session parameters (default video: H.264), the codec and ready, as the session
        // controller publishes them from the client_start answer (state2/SessionCollector).
        val params = (ContentResult.createResult(RuntimeEnvironment.getApplication(), Value2.DelegateValue(Config())) as ContentResult.Success).params
        @Suppress("UNCHECKED_CAST")
        (components.getTimer().getConfigState() as MutableStateFlow<SessionParams?>).value = params
        components.getTimer().getModelState().value = CodecSelector(params.camera)
        components.getTimer().getEnabledFlag().value = true
        // The capture screen opens from the session; its preview surface opens the camera.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val intent = liveness.waitFor { app.nextStartedActivity?.takeIf { it.component?.className == PortraitProvider::class.java.name } }
        Robolectric.buildActivity(PortraitProvider::class.java, intent).setup()
        liveness.until(15_000) { video.isCompleted }
        session.cancel()
        // The encoder (a pass-through here) carries the camera's 640x480 frame in NV12: the face's
        // bright middle on the dark background.
        @Suppress("OPT_IN_USAGE")
        val data = video.getCompleted().videoData.data
        assertEquals(listOf(640 * 480 * 3 / 2, 230, 20), listOf(data.size, data[240 * 640 + 320].toInt() and 0xff, data[0].toInt() and 0xff))
    }
}
