/*
 * Handles dialog buttons, and the constructor id picks the action. With 0 it sends a CANCEL_TICKET
 * request for the activity's current ticket. With 1 it closes the dialog and hides the loading
 * overlay. Any other id closes the dialog, sets the status to available and restarts the
 * reservation flow. Every branch dismisses the dialog, and in branch 0 this comes after the
 * request is sent or skipped.
 */
package app.ticket.ui

import android.content.DialogInterface
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import app.http2.task.ActionTask
import com.google.android.material.switchmaterial.SwitchMaterial
import app.ui.binding.AppBarBinding
import app.ui.binding.CpfBinding
import ticketrequest.TicketAction
import status.BikeStatus
import app.request.params.RenewRequest
import app.ui.helpers.TimerUtils

class TicketDialogClickListener(
    private val activity: SubTabTicketActivity,
    private val id: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(id) {
            0 -> {
                if (activity.ticket != null) {
                    // The renew switch state goes into the request as the text "true" or "false".
                    val isPendingCancel = activity.binding.headerBinding.renewSwitch.isChecked
                    val user: User? = activity.appPreferenceHelper.getUser()
                    // A missing user or globalId is sent as an empty string.
                    val globalId: String = if (user == null || user.globalId == null) {
                        ""
                    } else {
                        user.globalId!!
                    }
                    val ticketRequest = RenewRequest(
                        if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getDefaultToken().orEmpty() else activity.appPreferenceHelper.getUserToken(),
                        globalId,
                        activity.ticket!!.ticketToken.toString(),
                        isPendingCancel.toString()
                    )
                    // When offline, createErrorMessage is shown and nothing is sent. Any exception
                    // from the presenter is logged and shown through createEmptyErrorMessage.
                    try {
                        if (TimerUtils.isNetworkConnected(activity)) {
                            with(activity.ticketPresenter) {
                                // Inside with, this is the presenter, and it is passed into
                                // ActionTask together with the same request.
                                executeTicketRequest(
                                    TicketAction.CANCEL_TICKET,
                                    ticketRequest,
                                    ActionTask(11 , this, ticketRequest)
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
                // This also runs when there is no current ticket, so the dialog closes either way.
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
                activity.binding.loadingBinding.loadingLayout.visibility = View.GONE
            }
            else -> {
                dialog.dismiss()
                activity.ticketStatus = BikeStatus.AVAILABLE
                activity.startReservationFlow()
            }
        }
    }
}
