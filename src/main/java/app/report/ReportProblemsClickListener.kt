/*
 * Handles clicks on the report-problems screen, using an action code chosen at construction.
 * Action 0 closes the hosting ReportProblemsActivity. Any other action shows a
 * ReportProblemFragment dialog through the activity's support fragment manager.
 */
package app.report

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import app.problems.ReportProblemFragment

class ReportProblemsClickListener(private val activity : ReportProblemsActivity, private val action : Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 0 closes the screen; any other action opens the report dialog
        when (action) {
            0 -> {
                activity.finish()
            }

            else -> {
                val fm = activity.supportFragmentManager
                // A new dialog instance is created on every click.
                val reportProblemDialog = ReportProblemFragment()
                reportProblemDialog.targetFragment
                reportProblemDialog.showDialog(fm, "Remove_vehicle")
            }
        }
    }
}
