package br.com.renvavex.plataformamobc.ui.activities.problems

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sent-report screen lists the reported problems and closes as reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SendReportProblemsActivityTest {

    @Test
    fun showsTheReportedProblemsAndClosesAsReported() {
        val extras = Bundle()
        extras.putParcelableArrayList("problemList", arrayListOf(Item(3, "Pneu furado"), Item(7, "Freio")))
        val intent = Intent(RuntimeEnvironment.getApplication(), SendReportProblemsActivity::class.java).putExtras(extras)
        val activity = Robolectric.buildActivity(SendReportProblemsActivity::class.java, intent).setup().get()
        assertEquals("Pneu furadoFreio", activity.findViewById<TextView>(R.id.title_text).text.toString())
        activity.findViewById<View>(R.id.close_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
