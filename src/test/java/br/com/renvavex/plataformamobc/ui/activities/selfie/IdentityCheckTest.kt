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

@RunWith(RobolectricTestRunner::class)
class IdentityCheckTest {

    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
    }

    @After
    fun stopServer() = server.stop()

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
        val dd: Intent? = waitFor { shadowOf(screen).nextStartedActivity ?: shadowOf(documents).nextStartedActivity }
        println("STARTED " + dd)
        val ddActivity = Robolectric.buildActivity(io.caf.sdk.priveto.presentation.CafDDActivity::class.java, dd).setup().get()
        val capture: Intent? = waitFor { shadowOf(ddActivity).nextStartedActivityForResult?.intent }
        println("STARTED2 " + capture + " " + capture?.extras?.keySet()?.toList())
        // The device's id, under the setting's name the detector reads
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, strings.StringDecryptor.decrypt(-19468903086008L), "device-1")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        val detector = Robolectric.buildActivity(com.dorlemex.priveto.PriveToActivity::class.java, capture).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        dump(detector.window.decorView, "")
    }
}
