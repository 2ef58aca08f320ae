package br.com.renvavex.plataformamobc.ui.activities.selfie

import br.com.renvavex.plataformamobc.AppRule
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import io.caf.sdk.caffaceliveness.CafFaceLivenessRetryActivity
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.camera.NavigationHelper as CameraHolder
import app.intent.ReverseProxyConfig
import app.liveness2.FaceLivenessConfig
import app.liveness2.FaceLivenessScreenConfig
import br.com.renvavex.plataformamobc.R
import com.dorlemex.priveto.PreviewActivity
import com.dorlemex.priveto.PriveToActivity
import com.dorlemex.priveto.output.PriveToResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jallelor.sdk.api.LivenessRule
import com.jallelor.sdk.core.defaults.PortraitProvider
import detection.DetectionController
import io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation.CafFaceLivenessCaptureActivity
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity
import io.caf.sdk.priveto.presentation.CafDDActivity
import io.caf.sdk.priveto.ui.CafPriveToActivity
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import org.junit.Rule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import state.SdkStartState
import strings.StringDecryptor
import stubs.camera.CameraFrames
import stubs.camera.CameraSensor
import stubs.document.DocumentServer
import stubs.identity.IdentityServer

/** The identity check from the start: the splash's selfie screen, document step, face step, upload of both signed responses, main screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdentityCheckTest {

    @get:Rule val rule = AppRule(firebase = true)
    /** The streaming server asks for five frames of video, so the capture's last frame and the verdict come soon. */
    @get:Rule val liveness = LivenessRule("{\"mode\": \"ENROL\", \"check\": \"GENUINE_PRESENCE\", \"video\": {\"frames\": 5}}")
    private val server get() = rule.server
    private lateinit var identity: IdentityServer
    private lateinit var documents: DocumentServer
    private lateinit var defaultFactory: SSLSocketFactory
    private val app = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @Before
    fun startServers() {
        identity = IdentityServer(0).start()
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(identity.sslContext().socketFactory)
        System.setProperty("caf.toggle.url", identity.baseUrl)
        System.setProperty("caf.analytics.url", identity.baseUrl)
        documents = DocumentServer(0).start()
        DetectionController.serverUrl = documents.baseUrl
        DetectionController.attestation = null
        DetectionController.release()
        SdkStartState.started = false
        // The device: camera granted (also under the name the detector asks for it), an id, a version
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            StringDecryptor.decrypt(-19550507464632L))
        Settings.Secure.putString(app.contentResolver, StringDecryptor.decrypt(-19468903086008L), "device-1")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
    }

    @After
    fun stopServers() {
        // The SDK's screens collect its shared results until destroyed: none may answer the next test's
        screens.forEach { it.destroy() }
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory)
        System.setProperty("caf.toggle.url", "https://127.0.0.1:1/")
        System.setProperty("caf.analytics.url", "https://127.0.0.1:1/")
        documents.stop()
        identity.stop()
    }

    /** The next screen of class [cls] started (by any screen), skipping others. */
    private fun started(cls: Class<*>): Intent? = rule.waitFor {
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
    }

    /** Opens the screen of class [cls] that [intent] starts (none: it was not started); it is destroyed after the test. */
    private fun <A : Activity> open(cls: Class<A>, intent: Intent?): A =
        Robolectric.buildActivity(cls, checkNotNull(intent) { cls.simpleName }).setup().also { screens += it }.get()

    private lateinit var splash: SplashActivity
    private lateinit var selfieIntent: Intent
    private lateinit var selfie: SelfieActivity
    private lateinit var screenIntent: Intent
    private lateinit var screen: DorleMexActivity

    /**
     * The user of [account], logged in with "Manter conectado", starts the app again: the splash opens the selfie screen,
     * its accept the identity check screen, whose start (ws86) opens the document selection; the card titled [card] and
     * the instructions' "Continuar" lead to the capture of the document's front and back, each confirmed in the preview
     * and checked by the document server; "Tudo certo!" opens the face step with its servers set by [proxy]. The camera
     * first shows [wrong], if given: another document, whose refused picture's alert leaves once the front passes.
     */
    private fun throughTheDocumentStep(account: stubs.backend.BackendServer.Account, card: String, proxy: ReverseProxyConfig, wrong: String? = null) {
        rule.logInFromStart(account.cellphone, account.password, keep = true)
        splash = open(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).setPackage(app.packageName))
        selfieIntent = started(SelfieActivity::class.java)!!
        selfie = open(SelfieActivity::class.java, selfieIntent)
        selfie.binding.rootView.performClick()
        screenIntent = started(DorleMexActivity::class.java)!!
        screen = open(DorleMexActivity::class.java, screenIntent)
        screen.binding.btnStart.performClick()
        val docScreen = open(CafPriveToActivity::class.java, started(CafPriveToActivity::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        val cards = docScreen.findViewById<ViewGroup>(R.id.document_selection_list)
        (0 until cards.childCount).map { cards.getChildAt(it) }.first { it.showsText(card) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        docScreen.findViewById<View>(R.id.primaryBtn).performClick()
        val ddActivity = open(CafDDActivity::class.java, started(CafDDActivity::class.java))
        val capture = started(PriveToActivity::class.java)

        // The camera is pointed at the document's front, then, once that picture is confirmed in the
        // preview, at its back; the document server checks each picture taken from its frames
        val sides = listOf(card + "_FRONT", card + "_BACK")
        val pictures = sides.map { CameraFrames.picture(it) }
        CameraSensor.pointAt(wrong?.let { CameraFrames.picture(it) } ?: pictures[0])
        val detector = open(PriveToActivity::class.java, capture)
        assertTrue(detector.findViewById<View>(R.id.document_camera_preview).isShown)
        val alert = detector.findViewById<TextView>(R.id.text_view_2)
        // The picture taken is confirmed in its preview while the user turns the camera to [next]
        fun confirmThenPointAt(next: android.graphics.Bitmap) {
            val previewIntent = started(PreviewActivity::class.java)
            val preview = open(PreviewActivity::class.java, previewIntent)
            CameraSensor.pointAt(next)
            preview.binding.btConfirm.performClick()
            shadowOf(detector).receiveResult(previewIntent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        }
        if (wrong != null) {
            // The server refuses the other document's picture and the alert says so; the user turns the camera to the front
            confirmThenPointAt(pictures[0])
            assertEquals(app.getString(R.string.priveto_check_type), rule.waitFor { alert.text.toString().ifEmpty { null } })
        }
        while (!detector.isFinishing) {
            val step = detector.controller!!.currentStepIndex
            confirmThenPointAt(pictures[minOf(1, step + 1)])
            rule.waitFor { if (detector.isFinishing || detector.controller?.currentStepIndex != step) true else null }
            // The next step shows no alert
            assertEquals("", alert.text.toString())
        }
        val result = shadowOf(detector).resultIntent.getSerializableExtra("priveto_result") as PriveToResult
        assertEquals(sides, result.captures.map { Gson().fromJson(it.toString(), JsonObject::class.java)["label"].asString })
        // The server refused the first call (403) until the detector fetched an attestation token
        assertTrue(DetectionController.attestation != null)
        shadowOf(ddActivity).receiveResult(capture, shadowOf(detector).resultCode, shadowOf(detector).resultIntent)

        // The face step's servers: the reverse-proxy setting points at the stand-ins
        FaceLivenessConfig.instance!!.faceLivenessConfig = FaceLivenessScreenConfig(false, proxy, true, false, null, null, null)
        // "Tudo certo!": on to the face step
        rule.waitFor { docScreen.findViewById<View>(R.id.next_step_button) }!!.findViewById<View>(R.id.primaryBtn).performClick()
        open(CafFaceLivenessActivity::class.java, started(CafFaceLivenessActivity::class.java))
    }

    /**
     * ws65 carried the face's and the document's signed responses; its answer closes the identity check screen with the
     * server's message, whose OK closes the selfie screen, and the splash goes on to the main screen.
     */
    private fun uploadedAndOnToTheMainScreen(account: stubs.backend.BackendServer.Account) {
        val sent = rule.waitFor { account.identityCheck.takeIf { it.isNotEmpty() } }!!
        assertTrue(identity.verify(sent["selfie"]!!))
        assertEquals(screen.fieldTextL, sent["frontImage"])
        rule.until { screen.isFinishing }
        shadowOf(selfie).receiveResult(screenIntent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(splash).receiveResult(selfieIntent, shadowOf(selfie).resultCode, shadowOf(selfie).resultIntent)
        assertTrue(started(MainActivity::class.java) != null && splash.isFinishing)
    }

    /** The "caf" face step's capture screen takes a picture of the camera showing [text]. */
    private fun captureFace(text: String) {
        val faceCapture = open(CafFaceLivenessCaptureActivity::class.java, started(CafFaceLivenessCaptureActivity::class.java))
        CameraFrames.show(rule.waitFor { CameraHolder.camera }!!, text)
        faceCapture.findViewById<View>(R.id.caf_capture_button).performClick()
    }

    @Test
    fun aRefusedDocumentAndFaceAreRetriedAndTheCheckGoesOnToTheMainScreen() {
        val account = rule.account().apply { termsAccepted = true }
        throughTheDocumentStep(account, "CNH", ReverseProxyConfig(identity.baseUrl, identity.baseUrl, null), wrong = "RG_FRONT")
        // The server finds no face in the first picture: the retry screen's "Tentar novamente" starts the face step again
        captureFace("no face")
        val retry = open(CafFaceLivenessRetryActivity::class.java, started(CafFaceLivenessRetryActivity::class.java))
        // While the user reads it, the runtime collects what nothing holds
        System.gc(); Thread.sleep(200); System.gc()
        retry.findViewById<View>(R.id.btn_face_liveness_retry).findViewById<View>(R.id.primaryBtn).performClick()
        captureFace("face")
        uploadedAndOnToTheMainScreen(account)
    }

    @Test
    fun aRefusedFaceIsTrackedWithTheServersErrors() {
        // The SDK's analytics, switch read, stay until the SDK closes: none from another test
        io.caf.sdk.common.analytics.CafAnalytics.release()
        identity.toggles["analytics"] = true
        val account = rule.account().apply { termsAccepted = true }
        throughTheDocumentStep(account, "CNH", ReverseProxyConfig(identity.baseUrl, identity.baseUrl, null))
        // The server finds no face in the picture (422) and the retry screen opens
        captureFace("no face")
        open(CafFaceLivenessRetryActivity::class.java, started(CafFaceLivenessRetryActivity::class.java))
        // The refusal's API response is tracked with the server's errors, not only the status text
        val refused = rule.waitFor(20_000) { identity.events.firstOrNull { it["event"].toString() == "\"API_RESPONSE\"" && it.toString().contains("422") } }
        assertTrue(refused.toString(), refused.toString().contains("no face found in the image"))
    }

    @Test
    fun anRgHolderPassesTheStreamingCheckAndGoesOnToTheMainScreen() {
        val account = rule.account().apply { termsAccepted = true; documentTypes = listOf("RG") }
        // The identity session names the streaming provider, with the token its stand-in accepts
        identity.supplier = "jallelor"
        identity.supplierToken = liveness.token
        throughTheDocumentStep(account, "RG", ReverseProxyConfig(identity.baseUrl, liveness.server.url, emptyList()))
        // The RG's front step showed its illustration
        val step = ShadowDialog.getShownDialogs().first { it.findViewById<ImageView>(R.id.iv_document) != null }
        assertEquals(R.drawable.illustration_rg_front_priveto, shadowOf(step.findViewById<ImageView>(R.id.iv_document).drawable).createdFromResId)
        // The session opens its capture screen, whose frames stream to the server until its verdict: a pass
        open(PortraitProvider::class.java, started(PortraitProvider::class.java))
        uploadedAndOnToTheMainScreen(account)
    }

    private fun View.showsText(text: String): Boolean =
        this is TextView && this.text.toString() == text || this is ViewGroup && (0 until childCount).any { getChildAt(it).showsText(text) }
}
