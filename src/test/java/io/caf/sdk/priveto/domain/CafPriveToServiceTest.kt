package io.caf.sdk.priveto.domain

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import app.priveto.PriveToConfig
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

    private fun started(cls: Class<*>): Intent? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun aDeniedCameraEndsTheDocumentStepInAPermissionError() {
        Settings.Secure.putString(app.contentResolver, StringDecryptor.decrypt(-19468903086008L), "device-1")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        val events = LinkedBlockingQueue<CafUnifiedEvent>()
        val configuration = CafSdkConfiguration(presentationOrder = listOf(CafModuleType.DOCUMENT_DETECTOR))
        NavigationHelper.startPriveTo(configuration, PriveToConfig(listOf(PriveToStep(Document.CNH_FRONT))))
        CafSdkProvider.Builder(mobileToken = "mobile-token", personId = "12345678909", configuration = configuration,
            callback = { events.put(it) }).build().start(app)

        val ddActivity = Robolectric.buildActivity(CafDDActivity::class.java, started(CafDDActivity::class.java)).setup().get()
        val capture = started(PriveToActivity::class.java)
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
