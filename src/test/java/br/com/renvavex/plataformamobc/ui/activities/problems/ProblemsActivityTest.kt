package br.com.renvavex.plataformamobc.ui.activities.problems

import br.com.renvavex.plataformamobc.AppRule
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Reporting a problem from the usage tab: pick the project, then a problem type (served by ws4) opens its report. */
@RunWith(RobolectricTestRunner::class)
class ProblemsActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account().apply { termsAccepted = true; selfie = true } // the splash goes on to the main screen
        rule.logIn()
    }

    private fun rows(list: RecyclerView): RecyclerView {
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return list
    }

    @Test
    fun aProblemTypeOfTheChosenProjectOpensItsReport() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = rule.next(splash) // the splash stores the info (ws4), then opens the main screen
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(main).clearNextStartedActivities() // what the main screen opened by itself
        main.findViewById<View>(R.id.menu_usage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        rows(main.findViewById(R.id.rv_home_menu)).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 0, 0L)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val problems = Robolectric.buildActivity(ProblemsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        rows(problems.findViewById(2131363034)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val report = shadowOf(problems).nextStartedActivity
        assertEquals(ReportProblemsActivity::class.java.name, report.component?.className)
        assertEquals("Bicicleta", report.getParcelableExtra<Problem>("problem")?.title)
        assertEquals("1", report.getStringExtra("projectId"))
    }
}
