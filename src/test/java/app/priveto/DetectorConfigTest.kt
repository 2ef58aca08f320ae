package app.priveto

import android.app.Application
import android.os.Parcel
import com.dorlemex.priveto.input.CaptureOptions
import com.dorlemex.priveto.input.Document
import com.dorlemex.priveto.input.PriveToStep
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The detector's start parameters survive the Intent (parcel) that carries them to CafDDActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DetectorConfigTest {

    private fun roundTrip(config: DetectorConfig): DetectorConfig {
        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = DetectorConfig.CREATOR.createFromParcel(parcel)
        assertEquals(parcel.dataSize(), parcel.dataPosition())
        parcel.recycle()
        return copy
    }

    @Test
    fun aCnhFlowArrivesWhole() {
        val steps = listOf(PriveToStep(Document.CNH_FRONT), PriveToStep(Document.CNH_BACK))
        val flow = PriveToConfig(steps, CaptureOptions(false), 0)
        val config = DetectorConfig("token", "person", CafEnvironment.DEV, CafColorConfiguration(primaryColor = "#112233"), flow)

        val copy = roundTrip(config)

        assertEquals("token", copy.mobileToken)
        assertEquals("person", copy.personId)
        assertEquals(CafEnvironment.DEV, copy.environment)
        assertEquals("#112233", copy.colorConfig?.primaryColor)
        val copyFlow = copy.priveToConfig!!
        assertEquals(listOf(Document.CNH_FRONT, Document.CNH_BACK), copyFlow.flow.map { (it as PriveToStep).document })
        assertEquals(45, copyFlow.manualCaptureTime)
        assertEquals(false, copyFlow.uploadSettings?.isEnable())
    }

    @Test
    fun unsetPartsStayUnset() {
        val copy = roundTrip(DetectorConfig(null, null, null, null, null))

        assertNull(copy.environment)
        assertNull(copy.priveToConfig)
    }
}
