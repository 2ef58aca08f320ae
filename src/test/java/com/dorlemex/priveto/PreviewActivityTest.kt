package com.dorlemex.priveto

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.dorlemex.priveto.input.CaptureOptions
import com.dorlemex.priveto.input.PriveTo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import strings.StringDecryptor
import java.io.File

/** The capture preview: the picture is shown with its texts, accept and retry return to the detector. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreviewActivityTest {

    private fun launch(detector: PriveTo): PreviewActivity {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "capture.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The keys PriveToActivity.openPreview puts the picture's path and the parameters under
        val intent = Intent(context, PreviewActivity::class.java)
            .putExtra(StringDecryptor.decrypt(-1614724036536L), file.path)
            .putExtra(StringDecryptor.decrypt(-2027040896952L), detector)
        val activity = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun acceptingACaptureReturnsOk() {
        val activity = launch(PriveTo.Builder("token").build())
        assertEquals(activity.getString(R.string.preview_title_priveto), activity.binding.tvTitle.text.toString())
        assertEquals(View.VISIBLE, activity.binding.btRetry.visibility)

        activity.binding.btConfirm.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun anUploadedFileCannotBeRetaken() {
        val builder = PriveTo.Builder("token")
        builder.uploadSettings = CaptureOptions(true)
        val activity = launch(builder.build())

        assertEquals(View.GONE, activity.binding.btRetry.visibility)
    }
}
