package me.dm7.barcodescanner.zxing

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.camera.CameraFrames

/** The scanner reads a code from the camera's frames and hands it to its result handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZXingScannerViewTest {

    private val found = mutableListOf<String>()

    private fun scanner(): ZXingScannerView {
        val view = ZXingScannerView(RuntimeEnvironment.getApplication(), null)
        view.setResultHandler { result -> found.add(result.text) }
        view.startCamera()
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 640)
        return view
    }

    @Test
    fun aFrameHoldingACodeReachesTheHandlerOnce() {
        val view = scanner()
        CameraFrames.show(view.camera, "B101")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("B101"), found)
        // The handler is let go after the result and the preview stops.
        assertNull(view.resultHandler)
        assertEquals(false, shadowOf(view.camera).isPreviewing)
    }

    @Test
    fun aFrameWithoutACodeWaitsForTheNextFrame() {
        val view = scanner()
        CameraFrames.show(view.camera, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), found)
        CameraFrames.show(view.camera, "B102")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("B102"), found)
    }
}
