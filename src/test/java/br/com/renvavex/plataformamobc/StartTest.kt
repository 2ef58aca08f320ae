package br.com.renvavex.plataformamobc

import android.content.Intent
import android.os.Looper
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Test
    fun theLauncherOpensTheIntroductionWhenNoTokenIsStored() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, PlataformaMobcApplication.instance)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        assertEquals(SplashActivity::class.java.name, launcher)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The info request (ws4) answers on an io thread; the splash then posts its choice.
        val next = rule.next(splash)
        assertEquals(IntroductionActivity::class.java.name, next?.component?.className)
    }
}
