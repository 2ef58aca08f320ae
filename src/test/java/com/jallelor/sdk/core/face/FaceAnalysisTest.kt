package com.jallelor.sdk.core.face

import android.graphics.RectF
import com.jallelor.sdk.core.face2.Face
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FaceAnalysisTest {

    @Test
    fun detectedFacesAreSmoothedUntilReset() {
        val analysis = FaceAnalysis()
        analysis.apply(Face(0.5, RectF(0f, 0f, 100f, 100f)))

        // The second face moves a fifth of the way from the first.
        val smoothed = analysis.apply(Face(1.0, RectF(50f, 50f, 150f, 150f)))
        assertEquals(0.6, smoothed.score, 1e-9)
        assertEquals(RectF(10f, 10f, 110f, 110f), smoothed.bounds)

        analysis.reset()
        assertEquals(1.0, analysis.apply(Face(1.0, RectF(50f, 50f, 150f, 150f))).score, 1e-9)
    }
}
