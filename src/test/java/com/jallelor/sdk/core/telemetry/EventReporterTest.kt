package com.jallelor.sdk.core.telemetry

import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.camera.CameraApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventReporterTest {

    /**
     * What the camera and the stream report reaches the session's telemetry events, and each event
     * is reported once per session.
     */
    @Test
    fun cameraAndStreamFiguresReachTheTelemetryOnce() {
        val reporter = EventReporter.create(RuntimeEnvironment.getApplication())
        reporter.settings.cameraCallback.onFrameMetadata(CameraApi.CAMERA2)
        reporter.settings.zoomController.setZoom(1200)

        val connected = reporter.apply(Capability.Connected)!!
        assertEquals("connected", connected.getString("event_type"))
        assertEquals("CAMERA2", connected.getString("camera_sdk"))
        assertNull(reporter.apply(Capability.Connected))

        val streamed = reporter.apply(Capability.Streamed)!!
        assertEquals(1200, streamed.optInt(-1, "total_sent_bytes"))
    }
}
