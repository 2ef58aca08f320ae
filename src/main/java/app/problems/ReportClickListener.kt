/*
 * Handles the popup's two buttons by mode. Mode 0 collects the typed message, plus the name,
 * phone, selected problems, ticket token and project from the hosting ReportProblemsActivity, and
 * sends them through its presenter. Every mode then closes the popup with a0. Sending happens only
 * when the fragment has a listener, and that listener must be a ReportProblemsActivity for the
 * cast to succeed.
 */
package app.problems

import android.util.Log
import android.view.View
import android.widget.EditText
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import com.google.android.material.textfield.TextInputEditText
import app.ui.helpers.TimerUtils
import app.session3.SessionPreferences

class ReportClickListener(private val fragment: ReportProblemFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        when(mode) {

            0 -> {

                val bind = fragment.binding!!
                val message = (bind.body as EditText).text.toString()

                val listener = fragment.listener

                // listener is null when the host did not implement ReportProblemsListener or the
                // fragment is detached; then nothing is sent, but the popup still closes.
                if (null != listener) {

                    val activity = listener as ReportProblemsActivity

                    val user = activity.appPreferenceHelper.getUser()

                    val globalId = user?.getGlobalId() ?: ""
                    // The ids are sent as the list's toString, so ids 3 and 7 become "[3, 7]".
                    val items = activity.selectedItems.map { it.getId().toString() }

                    val token = activity.appPreferenceHelper.getUserToken()

                    var ticketToken = ""

                    val t = activity.ticket.getTicketToken()
                    // A null ticket token is sent as an empty string.
                    if (t != null) ticketToken = t

                    val bindActivity = activity.binding

                    val name = (bindActivity.nameField as TextInputEditText).text.toString()
                    val phone = (bindActivity.phoneField as TextInputEditText).text.toString()

                    val request = SessionPreferences(
                        token,
                        globalId,
                        ticketToken,
                        name,
                        phone,
                        message,
                        items.toString(),
                        activity.projectId.toString()
                    )

                    try {
                        // When offline, the connection error is shown instead of sending; an
                        // exception is logged and shown as the generic error.
                        if (TimerUtils.isNetworkConnected(activity)) activity.presenterProblems.insertProblem(request)
                        else {
                            val msg = TimerUtils.createErrorMessage(activity)
                            activity.showError(msg)
                        }
                    } catch (ex: Exception) {
                        Log.e("Plataforma", "Error: ", ex)

                        val msg = TimerUtils.createEmptyErrorMessage(activity)
                        activity.showError(msg)
                    }
                }

                // Runs whether or not the request was sent.
                fragment.a0()

            }

            else -> fragment.a0()
        }
    }
}
