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
    }
}
