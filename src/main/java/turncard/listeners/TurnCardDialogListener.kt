/*
 * One dialog-button listener whose action code decides how the untyped target, data and owner
 * fields are cast and used, with each constructor filling them in the layout its action expects.
 * Codes 1, 3 and 5 record the tapped row into a Ref.IntRef, along with a payment type, a number or
 * a project id. Codes 0 and 4 later read that index, treat -1 as no choice, and confirm. Code 2
 * sends a ticket cancel request built from the switch state and stored tokens. A selection
 * listener and a confirm listener must share the same Ref objects for the confirm step to see the
 * choice.
 */
package turncard.listeners

import app.adapters.MixedListAdapter
import app.adapters.BikeTicketViewHolder
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import app.http2.task.ActionTask as TaskCallback
import app.ui.helpers.IntentKeys
import app.ui.helpers.NetworkUtils
import app.cities.HomeMenuFragment
import kotlin.jvm.internal.Ref
import payment.PaymentFlag
import payment.PaymentType
import app.request.params.RenewRequest as CancelTicketRequest
import ticketrequest.TicketAction
import ticketrequest.TicketsFragment

class TurnCardDialogListener : DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; fields that do not hold the types that branch casts to make
     * onClick throw ClassCastException.
     */
    val action: Int
    val target: Any?
    val data: Any?
    val owner: Any?

    constructor(adapter: MixedListAdapter, position: Int, ticket: Ticket, binding: BikeTicketViewHolder) {
        // Builds the cancel-ticket case from the adapter, ticket and view holder.
        action = 2
        target = adapter
        data = ticket
        owner = binding
    }

    constructor(activity: TurnCardActivity, paymentTypes: ArrayList<*>, selectedIndex: Ref.IntRef) {
        // Builds the payment-type selection case; selectedIndex is rewritten on each tap.
        action = 1
        owner = activity
        data = paymentTypes
        target = selectedIndex
    }

    constructor(selectedIndex: Ref.IntRef, data: Any?, owner: Any?, action: Int) {
        // Used for codes with no dedicated constructor, such as 0, 3 and 4; the caller must supply
        // the types that branch casts to.
        this.action = action
        target = selectedIndex
        this.data = data
        this.owner = owner
    }

    constructor(projectId: Ref.ObjectRef<*>, projects: List<*>?, selectedIndex: Ref.IntRef) {
        // Builds the project selection case, which the else branch handles.
        action = 5
        data = projectId
        owner = projects
        target = selectedIndex
    }

    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                val selectedIndex = target as Ref.IntRef
                val card = data as CreditCard
                val activity = owner as TurnCardActivity
                // -1 means no payment type was tapped, so the activity stays open and a toast asks
                // for one.
                if (selectedIndex.element != -1) {
                    val intent = Intent()
                    intent.putExtra(IntentKeys.CREDIT_CARD_KEY, card)
                    // selectedPaymentType holds the value stored by a code 1 listener.
                    intent.putExtra(IntentKeys.PAYMENT_TYPE_KEY, activity.selectedPaymentType)
                    intent.putExtra(IntentKeys.PAYMENT_FLAG_KEY, PaymentFlag.CARD)
                    activity.setResult(Activity.RESULT_OK, intent)
                    dialog.dismiss()
                    activity.finish()
                } else {
                    val message = activity.getString(R.string.select_payment_method)
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val activity = owner as TurnCardActivity
                val paymentTypes = data as ArrayList<*>
                val selectedIndex = target as Ref.IntRef
                // which is the tapped row, so paymentTypes must follow the dialog's item order;
                // tapping row 2 stores paymentTypes[2].
                activity.selectedPaymentType = paymentTypes[which] as PaymentType
                selectedIndex.element = which
            }
            2 -> {
                val adapter = target as MixedListAdapter
                val ticket = data as Ticket
                val binding = owner as BikeTicketViewHolder
                // The adapter's callback must be a TicketsFragment.
                val fragment = adapter.callback as TicketsFragment
                val checked = binding.renewSwitch.isChecked
                val user = fragment.appPreferenceHelper.user
                // With no stored user, an empty id is sent.
                val userId = user?.globalId ?: ""
                // Sent as the text "true" or "false".
                val checkedValue = checked.toString()
                val ticketId = ticket.ticketToken.toString()
                // Falls back to the API token when no session token is stored
                val token = if (fragment.appPreferenceHelper.userToken == "") {
                    fragment.appPreferenceHelper.accessToken.orEmpty()
                } else {
                    // A null userToken is not equal to "" and so reaches this branch, where
                    // orEmpty sends an empty token.
                    fragment.appPreferenceHelper.userToken.orEmpty()
                }
                // Argument order is token, user id, ticket id, then switch value.
                val request = CancelTicketRequest(token, userId, ticketId, checkedValue)
                try {
                    // requireContext throws IllegalStateException when the fragment is detached.
                    // The catch below shows the generic error when a context is still available.
                    val context = fragment.requireContext()
                    if (NetworkUtils.isNetworkConnected(context)) {
                        val task = fragment.ticketPresenter
                        // The same presenter and request are also handed to the callback.
                        task.executeTicketRequest(TicketAction.CANCEL_TICKET, request, TaskCallback(11, task, request))
                    } else {
                        fragment.showError(NetworkUtils.createErrorMessage(fragment.requireContext()))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    // With no context left, the error is only logged.
                    fragment.context?.let { fragment.showError(NetworkUtils.createEmptyErrorMessage(it)) }
                }
                // Dismissed whether the request was sent, refused offline or failed.
                dialog.dismiss()
            }
            3 -> {
                val selectedValue = target as Ref.IntRef
                val values = data as ArrayList<*>
                val selectedIndex = owner as Ref.IntRef
                // values must hold numbers; with values [10, 20, 30] and row 1 tapped, the value
                // becomes 20 and the index 1.
                selectedValue.element = (values[which] as Number).toInt()
                selectedIndex.element = which
            }
            4 -> {
                val selectedIndex = target as Ref.IntRef
                val projectId = data as Ref.ObjectRef<*>
                val fragment = owner as HomeMenuFragment
                // -1 means no project was tapped, so a toast asks for one instead of opening the
                // screen.
                if (selectedIndex.element != -1) {
                    val bundle = Bundle()
                    // A null project id is sent as the text "null".
                    bundle.putString("projectId", projectId.element.toString())
                    fragment.openActivity(bundle, ProblemsActivity::class.java)
                } else {
                    val message = fragment.getString(R.string.select_project)
                    Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Handles code 5 and every other code not matched above.
                val projectId = data as Ref.ObjectRef<Int?>
                val projects = owner as List<Project?>?
                val selectedIndex = target as Ref.IntRef
                // A null list leaves the id null, as does a project with no id.
                projectId.element = projects?.get(which)?.projectId
                selectedIndex.element = which
            }
        }
    }

}
