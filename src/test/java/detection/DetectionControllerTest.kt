package detection

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dorlemex.priveto.PreviewActivity
import com.dorlemex.priveto.PriveToActivity
import com.dorlemex.priveto.R
import com.dorlemex.priveto.input.CaptureOptions
import com.dorlemex.priveto.input.Document
import com.dorlemex.priveto.input.PriveTo
import com.dorlemex.priveto.input.PriveToStep
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import strings.StringDecryptor
import stubs.camera.CameraFrames
import stubs.camera.CameraSensor
import stubs.document.DocumentImages
import stubs.document.DocumentServer
import java.io.File

/** The detector's server check of a confirmed picture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetectionControllerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: DocumentServer

    @Before
    fun start() {
        server = DocumentServer(0).start()
        DetectionController.serverUrl = server.baseUrl
        DetectionController.attestation = null
        DetectionController.release()
        shadowOf(app).grantPermissions(StringDecryptor.decrypt(-19550507464632L))
        Settings.Secure.putString(app.contentResolver, StringDecryptor.decrypt(-19468903086008L), "device-1")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
    }

    @After
    fun stop() {
        DetectionController.release()
        server.stop()
    }

    private fun <T> waitFor(done: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun aPictureOfAnotherDocumentFailsTheCheckAndIsTakenAgain() {
        // A CNH front is asked for; the camera shows an RG
        val builder = PriveTo.Builder("mobile-token")
        builder.personId = "12345678909"
        builder.steps = arrayOf(PriveToStep(Document.CNH_FRONT))
        CameraSensor.pointAt(CameraFrames.picture("RG_FRONT"))
        val intent = Intent(app, PriveToActivity::class.java).putExtra(StringDecryptor.decrypt(-18730168711096L), builder.build())
        val detector = Robolectric.buildActivity(PriveToActivity::class.java, intent).setup().get()

        val preview = waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == PreviewActivity::class.java.name } }
        shadowOf(detector).receiveResult(preview, Activity.RESULT_OK, null)
        val controller = detector.controller!!
        waitFor { controller.captureViewModel?.alertText?.value }

        // Refused as of the wrong type: same step, its picture dropped, still capturing
        assertEquals(app.getString(com.dorlemex.priveto.R.string.priveto_check_type), controller.captureViewModel!!.alertText.value)
        assertEquals(0, controller.currentStepIndex)
        assertNull(controller.results.getImages()[0])
        assertFalse(detector.isFinishing)
    }

    @Test
    fun aRefusedUploadShowsItsMessageAndAnotherFileIsPicked() {
        // A CNH front is asked for as a file from the phone
        val builder = PriveTo.Builder("mobile-token")
        builder.personId = "12345678909"
        builder.steps = arrayOf(PriveToStep(Document.CNH_FRONT))
        builder.uploadSettings = CaptureOptions(true)
        val intent = Intent(app, PriveToActivity::class.java).putExtra(StringDecryptor.decrypt(-18730168711096L), builder.build())
        val detector = Robolectric.buildActivity(PriveToActivity::class.java, intent).setup().get()
        val shown = { ShadowDialog.getShownDialogs().filter { it.isShowing } }

        // The step dialog's "Enviar arquivo", the picker's file (a picture on the phone), the preview's confirm
        fun upload(document: String) {
            waitFor { shown().singleOrNull()?.findViewById<View>(R.id.b_upload_document) }!!.performClick()
            val pick = shadowOf(detector).nextStartedActivityForResult
            val file = File(app.getExternalFilesDir(null), "$document.png").apply { writeBytes(DocumentImages.png(1280, 800, document)) }
            shadowOf(detector).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            val open = shadowOf(detector).nextStartedActivityForResult.intent
            val preview = Robolectric.buildActivity(PreviewActivity::class.java, open).setup().get()
            preview.findViewById<View>(R.id.preview_confirm).performClick()
            shadowOf(detector).receiveResult(open, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        }

        // An RG's picture: the server refuses it, the popup says why and its button leads to the step again
        upload("RG_FRONT")
        val popup = waitFor { shown().singleOrNull()?.findViewById<Button>(R.id.b_loading_confirm_priveto)?.takeIf { it.isShown } }!!
        assertEquals(app.getString(R.string.priveto_check_type), shown().single().findViewById<TextView>(R.id.tv_loading_title_priveto).text.toString())
        popup.performClick()
        upload("CNH_FRONT")
        waitFor { detector.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(detector).resultCode)
    }
}
