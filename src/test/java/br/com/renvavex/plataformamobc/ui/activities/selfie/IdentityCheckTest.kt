package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.Manifest
import android.content.Intent
import android.os.Looper
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.BuildConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.camera.CameraFrames
import app.camera.NavigationHelper as CameraHolder
import io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation.CafFaceLivenessCaptureActivity
import app.liveness2.FaceLivenessConfig
import app.liveness2.FaceLivenessScreenConfig
import app.intent.ReverseProxyConfig
import app.priveto.DetectorConfig
import app.priveto.PriveToScreens
import stubs.identity.IdentityServer
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

@RunWith(RobolectricTestRunner::class)
class IdentityCheckTest {

    private lateinit var server: BackendServer
    private lateinit var identity: IdentityServer
    private lateinit var defaultFactory: SSLSocketFactory

    @Before
    fun startServer() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        identity = IdentityServer(0).start()
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(identity.sslContext().socketFactory)
    }

    @After
    fun stopServer() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory)
        identity.stop()
        server.stop()
    }

    /** Runs the main looper until [done] gives a value (or 10 s pass). */
    private fun <T> waitFor(done: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun dump(v: android.view.View, ind: String) {
        println(ind + v.javaClass.simpleName + " " + (try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" }) + " " + ((v as? android.widget.TextView)?.text ?: "") + " vis=" + v.visibility)
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), ind + "  ")
    }

    /** The next screen of class [cls] started (by any screen), skipping others. */
    private fun started(cls: Class<*>): Intent? = waitFor {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == cls.name }
    }

    @Test
    fun identityCheckRunsTheDocumentAndFaceSteps() {
        val account = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
        server.accounts["u1"] = account
        val store = PreferenceStore(RuntimeEnvironment.getApplication())
        store.prefs.edit().putString("PREF_KEY_USER",
            """{"userToken":"u1","globalId":"${account.globalId}","cpf":"12345678909"}""").commit()
        store.saveImei("imei-1")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)

        org.robolectric.shadows.ShadowLog.stream = System.out
        val screen = Robolectric.buildActivity(DorleMexActivity::class.java).setup().get()
        screen.binding.btnStart.performClick()
        val next: Intent? = waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(io.caf.sdk.priveto.ui.CafPriveToActivity::class.java.name, next?.component?.className)
        val documents = Robolectric.buildActivity(io.caf.sdk.priveto.ui.CafPriveToActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = documents.findViewById<android.view.ViewGroup>(br.com.renvavex.plataformamobc.R.id.document_selection_list)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        documents.findViewById<android.view.View>(br.com.renvavex.plataformamobc.R.id.primaryBtn).performClick()
        val dd: Intent? = started(io.caf.sdk.priveto.presentation.CafDDActivity::class.java)
        println("STARTED " + dd + " FLOW " + DetectorConfig.instance?.priveToConfig?.flow?.map { (it as com.dorlemex.priveto.input.PriveToStep).getDocument() } + " SCREENS " + PriveToScreens.instance?.extraScreens)
        val ddActivity = Robolectric.buildActivity(io.caf.sdk.priveto.presentation.CafDDActivity::class.java, dd).setup().get()
        val capture: Intent? = started(com.dorlemex.priveto.PriveToActivity::class.java)
        println("STARTED2 " + capture + " " + capture?.extras?.keySet()?.toList())
        // The device's id, under the setting's name the detector reads
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, strings.StringDecryptor.decrypt(-19468903086008L), "device-1")
        val application = RuntimeEnvironment.getApplication()
        // The camera permission, under the name the detector asks for it
        shadowOf(application).grantPermissions(strings.StringDecryptor.decrypt(-19550507464632L))
        // The camera shows an evenly lit document
        val frame = android.graphics.Bitmap.createBitmap(640, 400, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.GRAY) }
        config.CaptureHelper.frameSource = { frame }
        shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName).versionName = "1.0"
        val detector = Robolectric.buildActivity(com.dorlemex.priveto.PriveToActivity::class.java, capture).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("STEPS " + detector.sdkParameter!!.steps().map { it.getDocument() })
        while (detector.controller?.isCompleted() != true) {
            val preview: Intent? = started(com.dorlemex.priveto.PreviewActivity::class.java)
            println("PREVIEW " + preview)
            detector.controller?.let { println("CTRL state=" + it.state + " step=" + it.currentStepIndex + " last=" + it.lastResult + " det=" + it.detections + " done=" + it.isCompleted() + " helper=" + it.captureHelper) }
            shadowOf(detector).receiveResult(preview, android.app.Activity.RESULT_OK, null)
        }
        val result = waitFor { if (detector.isFinishing) shadowOf(detector).resultIntent else null }
        println("RESULT " + shadowOf(detector).resultCode + " " + result)
        shadowOf(ddActivity).receiveResult(capture, shadowOf(detector).resultCode, result)
        // The face step's servers: the reverse-proxy setting points at the identity stand-in
        FaceLivenessConfig.instance!!.faceLivenessConfig = FaceLivenessScreenConfig(
            false, ReverseProxyConfig(identity.baseUrl, identity.baseUrl, null), true, false, null, null, null)
        // "Tudo certo!": on to the next step
        waitFor { documents.findViewById<android.view.View>(br.com.renvavex.plataformamobc.R.id.next_step_button) }
        documents.findViewById<android.view.View>(br.com.renvavex.plataformamobc.R.id.next_step_button)
            .findViewById<android.view.View>(br.com.renvavex.plataformamobc.R.id.primaryBtn).performClick()
        val face: Intent? = started(io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity::class.java)
        println("FACE " + face)
        val faceScreen = Robolectric.buildActivity(io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity::class.java, face).setup().get()
        val captureFace: Intent? = started(io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation.CafFaceLivenessCaptureActivity::class.java)
        println("CAPTUREFACE " + captureFace)
        val faceCapture = Robolectric.buildActivity(CafFaceLivenessCaptureActivity::class.java, captureFace).setup().get()
        waitFor { CameraHolder.camera }
        CameraFrames.show(CameraHolder.camera!!, null)
        faceCapture.findViewById<android.view.View>(br.com.renvavex.plataformamobc.R.id.caf_capture_button).performClick()
        waitFor { if (screen.fieldTextK.isNotEmpty()) true else null }
        println("FIELDS K=" + screen.fieldTextK + " L=" + screen.fieldTextL + " sessions=" + identity.sessions.size)
    }
}
