package io.caf.sdk.priveto.domain

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.Manifest
import app.priveto.PriveToConfig
import com.dorlemex.priveto.PreviewActivity
import android.net.Uri
import android.view.View
import com.dorlemex.priveto.input.CaptureOptions
import com.dorlemex.priveto.output.PriveToResult
import java.io.File
import org.junit.Assert.assertTrue
import stubs.document.DocumentImages
import detection.DetectionController
import stubs.document.DocumentServer
import com.dorlemex.priveto.PriveToActivity
import com.dorlemex.priveto.input.Document
import com.dorlemex.priveto.input.PriveToStep
import io.caf.sdk.commons.CafErrorType
import io.caf.sdk.commons.CafModuleType
import io.caf.sdk.commons.CafSdkConfiguration
import io.caf.sdk.commons.CafSdkProvider
import io.caf.sdk.commons.CafUnifiedEvent
import io.caf.sdk.priveto.presentation.CafDDActivity
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import navigation.NavigationHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import strings.StringDecryptor

/** The document detector module run by the identity SDK's chain. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CafPriveToServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun <T> started(get: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun started(cls: Class<*>): Intent? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Starts the document step of a CNH's front, as the chain starts it (from a picked file with [upload]). */
    private fun startCnhFront(events: LinkedBlockingQueue<CafUnifiedEvent>, upload: Boolean = false): Pair<CafDDActivity, Intent?> {
        Settings.Secure.putString(app.contentResolver, StringDecryptor.decrypt(-19468903086008L), "device-1")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        val configuration = CafSdkConfiguration(presentationOrder = listOf(CafModuleType.DOCUMENT_DETECTOR))
        NavigationHelper.startPriveTo(configuration, PriveToConfig(listOf(PriveToStep(Document.CNH_FRONT)), uploadSettings = CaptureOptions(upload)))
        CafSdkProvider.Builder(mobileToken = "mobile-token", personId = "12345678909", configuration = configuration,
            callback = { events.put(it) }).build().start(app)
        val ddActivity = Robolectric.buildActivity(CafDDActivity::class.java, started(CafDDActivity::class.java)).setup().get()
        return ddActivity to started(PriveToActivity::class.java)
    }

    @Test
    fun anUploadedFileOfTheDocumentIsCheckedAndReturnedSigned() {
        val documents = DocumentServer(0).start()
        DetectionController.serverUrl = documents.baseUrl
        DetectionController.attestation = null
        DetectionController.release()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, StringDecryptor.decrypt(-19550507464632L))
        val (_, capture) = startCnhFront(LinkedBlockingQueue(), upload = true)
        try {
            val detector = Robolectric.buildActivity(PriveToActivity::class.java, capture).setup().get()
            // The step's dialog: the user picks a file, a picture of the CNH's front, and confirms it
            started { detector.stepFragment?.dialog?.takeIf { it.isShowing } }!!
                .findViewById<View>(com.dorlemex.priveto.R.id.b_upload_document).performClick()
            val file = File(app.cacheDir, "cnh.png").apply { writeBytes(DocumentImages.png(800, 500, "CNH_FRONT")) }
            shadowOf(detector).receiveResult(shadowOf(detector).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(Uri.fromFile(file)))
            shadowOf(detector).receiveResult(started(PreviewActivity::class.java), Activity.RESULT_OK, null)

            // The document server checked the file: the step ends with its signed response
            val result = started { shadowOf(detector).resultIntent?.getSerializableExtra("priveto_result") as PriveToResult? }!!
            assertEquals(1, result.captures.size)
            assertTrue(result.signedResponse!!.isNotEmpty())
        } finally {
            DetectionController.release()
            documents.stop()
        }
    }

    @Test
    fun aDeniedCameraEndsTheDocumentStepInAPermissionError() {
        val events = LinkedBlockingQueue<CafUnifiedEvent>()
        val (ddActivity, capture) = startCnhFront(events)
        val detector = Robolectric.buildActivity(PriveToActivity::class.java, capture).setup().get()
        // The detector asked for the camera; the user refuses
        detector.onRequestPermissionsResult(2323, arrayOf("camera"), intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(ddActivity).receiveResult(capture, shadowOf(detector).resultCode, shadowOf(detector).resultIntent)

        val event = generateSequence { events.poll(5, TimeUnit.SECONDS) }.first { it !is CafUnifiedEvent.Log }
        assertEquals(CafErrorType.PERMISSION_EXCEPTION, (event as CafUnifiedEvent.Error).type)
        assertEquals(Activity.RESULT_OK, shadowOf(detector).resultCode)
    }
}
