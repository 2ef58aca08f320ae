package br.com.renvavex.plataformamobc

import android.content.Intent
import android.os.Looper
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.PresenterSession
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        PresenterSession.sessionId = null
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun theLauncherOpensTheIntroductionWhenNoTokenIsStored() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, PlataformaMobcApplication.instance)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        assertEquals(SplashActivity::class.java.name, launcher)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The info request (ws4) answers on an io thread; the splash then posts its choice.
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(IntroductionActivity::class.java.name, next?.component?.className)
    }
}
