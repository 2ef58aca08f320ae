package com.jallelor.sdk.core.camera

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The camera readings' text form: an EXIF fraction such as an exposure time of "1/30" is evaluated
 * as an expression (capture2.IdentityToken), a plain number is parsed.
 */
@RunWith(RobolectricTestRunner::class)
class CameraCharacteristicsHelperTest {

    @Test
    fun fractionIsEvaluatedAndNumberParsed() {
        assertEquals(1.0 / 30, CameraCharacteristicsHelper.parseDouble("1/30")!!, 1e-9)
        assertEquals(2.8, CameraCharacteristicsHelper.parseDouble("2.8")!!, 1e-9)
    }
}
