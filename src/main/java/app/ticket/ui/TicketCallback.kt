/*
 * Takes a result value and uses it according to the constructor id. With 0 the value is added as a
 * Ticket to the activity's bike adapter. Any other id starts a ticket fetch through
 * ticketPresenter.getTickets, built from stored preferences that include the Firebase token. The
 * fetch runs only while the network is connected, and any exception it throws is logged and turned
 * into the empty error message.
 */
package app.ticket.ui

import android.util.Log
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import app.ui.helpers.TimerUtils
import app.request.params.FirebaseRequest

class TicketCallback(
    private val activity: SubTabTicketActivity,
    private val id: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when(id) {
            0 -> {
                // The value must be a Ticket and the adapter's items must be an ArrayList, or a
                // cast throws ClassCastException.
                val ticket = value as Ticket
                val adapter = activity.bikeAdapter
                (adapter.items as ArrayList<Ticket>).add(ticket)
                adapter.notifyDataSetChanged()
            }
            else -> {
                val bikeCode = value as Long?
                val user: User? = activity.appPreferenceHelper.getUser()
                val globalId = if (user == null || user.globalId == null) {
                    ""
                } else {
                    user.globalId!!
                }
                val tokenTicketFirebase: String =
                    activity.appPreferenceHelper.getFirebaseToken()
                val system: String = activity.appPreferenceHelper.getImei().orEmpty()
                // An empty stored user token falls back to the default token, or to "" if that is
                // null. For example, a stored "" with default "abc" sends "abc".
                val userToken: String =
                    if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getDefaultToken().orEmpty() else activity.appPreferenceHelper.getUserToken()
                val firebaseRequest = FirebaseRequest(system, userToken, globalId, tokenTicketFirebase)
                try {
                    if (TimerUtils.isNetworkConnected(activity)) {
                        activity.ticketPresenter.getTickets(firebaseRequest)
                    } else {
                        TimerUtils.createErrorMessage(activity)
                    }
                } catch (ex: Exception) {
                    Log.e("Plataforma", "Error: ", ex)
                    TimerUtils.createEmptyErrorMessage(activity)
                }
            }
        }
    }
}
