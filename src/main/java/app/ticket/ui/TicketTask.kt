/*
 * Runs a deferred action for the ticket activity, and the constructor id picks what invoke does.
 * With 0 it notifies the bike adapter. With 1 it sends a CANCEL_BOOK request. Any other id sends a
 * RELEASE_STATION request that also carries the ticket's position and station. Both request
 * branches do nothing unless the activity has a ticket with a non-null ticketToken, and they share
 * the same setup. The user's globalId is written into activity.ticketToken, the user token falls
 * back to the default one, and the getImei value, or an empty string, fills the system field.
 * Requests are sent only while the network is connected.
 */
package app.ticket.ui

import android.util.Log
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import app.http2.task.ActionTask
import ticketrequest.AlarmClickListener as ObservableRequestFactoryAlt
import ticketrequest.TicketAction
import app.request.params.TicketRequestRate
import app.request.params.TicketRequestFull
import app.ui.helpers.TimerUtils

class TicketTask(
    private val activity: SubTabTicketActivity,
    private val id: Int
) : Function0<Unit> {
    override fun invoke() {
        when (id) {
            0 -> {
                // With no bike list nothing is notified; otherwise the list size is passed as the
                // inserted position.
                if (activity.bikeList != null) {
                    val bikesSize: Int = activity.bikeList!!.size
                    activity.bikeAdapter.notifyItemInserted(bikesSize)
                }
            }
            1 -> {
                if (activity.ticket != null && activity.ticket!!.ticketToken != null) {
                    val user = activity.appPreferenceHelper.getUser()
                    val ticketToken = activity.ticket!!.ticketToken
                    // activity.ticketToken is replaced only when both the user and its globalId
                    // exist. Otherwise its earlier value is sent as the third request field.
                    if (user != null && user.globalId != null) {
                        activity.ticketToken = user.globalId
                    }
                    val userToken: String =
                        if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getDefaultToken().orEmpty() else activity.appPreferenceHelper.getUserToken()
                    val system: String = activity.appPreferenceHelper.getImei().orEmpty()
                    // When offline, createErrorMessage is shown. An exception while building or
                    // sending the request is logged and shown through createEmptyErrorMessage.
                    try {
                        if (TimerUtils.isNetworkConnected(activity)) {
                            // The fourth field is the ticket's own token and the fifth is always
                            // the text "false".
                            val ticketRequest = TicketRequestRate(
                                system,
                                userToken,
                                activity.ticketToken,
                                ticketToken!!,
                                false.toString()
                            )
                            // Inside with, this is the presenter, and it is handed to ActionTask
                            // along with the same request.
                            with(activity.ticketPresenter) {
                                executeTicketRequest(
                                    TicketAction.CANCEL_BOOK,
                                    ticketRequest,
                                    ActionTask(
                                        9,
                                        this,
                                        ticketRequest
                                    )
                                )
                            }
                        } else {
                            TimerUtils.createErrorMessage(activity)
                        }
                    } catch (ex: Exception) {
                        Log.e("Plataforma", "Error: ", ex)
                        TimerUtils.createEmptyErrorMessage(activity)
                    }
                }
            }
            else -> {
                if (activity.ticket != null && activity.ticket!!.ticketToken != null) {
                    val ticketToken = activity.ticket!!.ticketToken
                    // Position and station id are read from the ticket's status and stay null when
                    // the status is null.
                    val ticketPosition =
                        activity.ticket?.let { if (it.status != null) activity.ticket!!.status!!.position else null }
                    val stationToken =
                        activity.ticket?.let { if (it.status != null) activity.ticket!!.status!!.stationId else null }
                    val user = activity.appPreferenceHelper.getUser()
                    if (user != null && user.globalId != null) {
                        activity.ticketToken = user.globalId
                    }
                    val userToken: String =
                        if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getDefaultToken().orEmpty() else activity.appPreferenceHelper.getUserToken()
                    val system: String = activity.appPreferenceHelper.getImei().orEmpty()
                    try {
                        if (TimerUtils.isNetworkConnected(activity)) {
                            // Carries the same fields as the rate request plus position and
                            // station id, each converted with toString.
                            val ticketRequest = TicketRequestFull(
                                system,
                                userToken,
                                activity.ticketToken,
                                ticketToken!!,
                                false.toString(),
                                ticketPosition.toString(),
                                stationToken.toString()
                            )
                            with(activity.ticketPresenter) {
                                // this@with names the presenter, which is passed with the request
                                // and a 0 to the aliased listener class.
                                executeTicketRequest(
                                    TicketAction.RELEASE_STATION,
                                    ticketRequest,
                                    ObservableRequestFactoryAlt(
                                        this@with,
                                        ticketRequest,
                                        0
                                    )
                                )
                            }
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
}
