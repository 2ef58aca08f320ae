package br.com.renvavex.plataformamobc.ui.activities.selfie

import br.com.renvavex.plataformamobc.AppRule
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.camera.NavigationHelper as CameraHolder
import app.intent.ReverseProxyConfig
import app.json.types.PreferenceStore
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

/** The identity check from the selfie's start: document step, face step, upload of both signed responses. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdentityCheckTest {

    @get:Rule val rule = AppRule()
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

    /** The selfie screen's start (ws86) up to the document selection's card titled [card] and the instructions' "Continuar". */
    private fun chooseDocument(account: stubs.backend.BackendServer.Account, card: String): Pair<DorleMexActivity, CafPriveToActivity> {
        val store = PreferenceStore(app)
        store.prefs.edit().putString("PREF_KEY_USER",
            """{"userToken":"u1","globalId":"${account.globalId}","cpf":"12345678909"}""").commit()
        store.saveImei("imei-1")

        // The selfie screen's start (ws86) hands the user to the identity SDK's document step
        val screen = Robolectric.buildActivity(DorleMexActivity::class.java).setup().get()
        screen.binding.btnStart.performClick()
        val docScreen = Robolectric.buildActivity(CafPriveToActivity::class.java, started(CafPriveToActivity::class.java)).setup().also { screens += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val cards = docScreen.findViewById<ViewGroup>(R.id.document_selection_list)
        (0 until cards.childCount).map { cards.getChildAt(it) }.first { it.showsText(card) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        docScreen.findViewById<View>(R.id.primaryBtn).performClick()
        return screen to docScreen
    }

    /**
     * The selfie screen's start (ws86) through the identity SDK's document step, up to the face step's
     * start with its servers set by [proxy]; the selfie screen.
     */
    private fun throughTheDocumentStep(account: stubs.backend.BackendServer.Account, proxy: ReverseProxyConfig): DorleMexActivity {
        val (screen, docScreen) = chooseDocument(account, "CNH")
        val ddActivity = Robolectric.buildActivity(CafDDActivity::class.java, started(CafDDActivity::class.java)).setup().get()
        val capture = started(PriveToActivity::class.java)

        // The camera is pointed at the CNH's front, then, once that picture is confirmed in the
        // preview, at its back; the document server checks each picture taken from its frames
        val sides = listOf(CameraFrames.picture("CNH_FRONT"), CameraFrames.picture("CNH_BACK"))
        CameraSensor.pointAt(sides[0])
        val detector = Robolectric.buildActivity(PriveToActivity::class.java, capture).setup().get()
        assertTrue(detector.findViewById<View>(R.id.document_camera_preview).isShown)
        while (!detector.isFinishing) {
            val step = detector.controller!!.currentStepIndex
            val preview = started(PreviewActivity::class.java)
            CameraSensor.pointAt(sides[minOf(1, step + 1)])
            shadowOf(detector).receiveResult(preview, Activity.RESULT_OK, null)
            rule.waitFor { if (detector.isFinishing || detector.controller?.currentStepIndex != step) true else null }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(detector).resultCode)
        val result = shadowOf(detector).resultIntent.getSerializableExtra("priveto_result") as PriveToResult
        assertEquals(listOf("CNH_FRONT", "CNH_BACK"), result.captures.map { Gson().fromJson(it.toString(), JsonObject::class.java)["label"].asString })
        assertTrue(result.signedResponse!!.isNotEmpty())
        // The server refused the first call (403) until the detector fetched an attestation token
        assertTrue(DetectionController.attestation != null)
        shadowOf(ddActivity).receiveResult(capture, Activity.RESULT_OK, shadowOf(detector).resultIntent)

        // The face step's servers: the reverse-proxy setting points at the stand-ins
        FaceLivenessConfig.instance!!.faceLivenessConfig = FaceLivenessScreenConfig(false, proxy, true, false, null, null, null)
        // "Tudo certo!": on to the face step
        rule.waitFor { docScreen.findViewById<View>(R.id.next_step_button) }!!.findViewById<View>(R.id.primaryBtn).performClick()
        screens += Robolectric.buildActivity(CafFaceLivenessActivity::class.java, started(CafFaceLivenessActivity::class.java)).setup()
        return screen
    }

    @Test
    fun identityCheckUploadsTheDocumentAndFaceSignedResponses() {
        val account = rule.account()
        val screen = throughTheDocumentStep(account, ReverseProxyConfig(identity.baseUrl, identity.baseUrl, null))
        // The "caf" face step captures a frame
        val faceCapture = Robolectric.buildActivity(CafFaceLivenessCaptureActivity::class.java,
            started(CafFaceLivenessCaptureActivity::class.java)).setup().get()
        CameraFrames.show(rule.waitFor { CameraHolder.camera }!!, "face")
        faceCapture.findViewById<View>(R.id.caf_capture_button).performClick()

        // ws65 carries the face's and the document's signed responses
        val sent = rule.waitFor { account.identityCheck.takeIf { it.isNotEmpty() } }!!
        assertTrue(identity.verify(sent["selfie"]!!))
        assertEquals(screen.fieldTextL, sent["frontImage"])
        assertTrue(sent["frontImage"]!!.isNotEmpty())
    }

    @Test
    fun aStreamingSessionThatPassesHasItsSignedResponseUploaded() {
        val account = rule.account()
        // The identity session names the streaming provider, with the token its stand-in accepts
        identity.supplier = "jallelor"
        identity.supplierToken = liveness.token
        val screen = throughTheDocumentStep(account, ReverseProxyConfig(identity.baseUrl, liveness.server.url, emptyList()))
        // The session opens its capture screen, whose frames stream to the server until its verdict: a pass
        screens += Robolectric.buildActivity(PortraitProvider::class.java, started(PortraitProvider::class.java)).setup()

        // ws65 carries the transaction's signed response and the document's
        val sent = rule.waitFor { account.identityCheck.takeIf { it.isNotEmpty() } }!!
        assertTrue(identity.verify(sent["selfie"]!!))
        assertEquals(screen.fieldTextL, sent["frontImage"])
    }

    private fun View.showsText(text: String): Boolean =
        this is TextView && this.text.toString() == text || this is ViewGroup && (0 until childCount).any { getChildAt(it).showsText(text) }

    /** The RG's front step opens its dialog with the RG front's illustration. */
    @Test
    fun theRgsFrontStepShowsItsIllustration() {
        chooseDocument(rule.account().apply { documentTypes = listOf("RG") }, "RG")
        Robolectric.buildActivity(CafDDActivity::class.java, started(CafDDActivity::class.java)).setup()
        Robolectric.buildActivity(PriveToActivity::class.java, started(PriveToActivity::class.java)).setup()
        val step = rule.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        assertEquals(R.drawable.illustration_rg_front_priveto, shadowOf(step.findViewById<ImageView>(R.id.iv_document).drawable).createdFromResId)
    }
}
