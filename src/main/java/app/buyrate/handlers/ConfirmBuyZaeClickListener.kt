/*
 * Runs one of several actions on the confirm-purchase screen, chosen by the request code fixed at
 * construction; the clicked view itself is never read. Codes 0 and 1 open other screens for a
 * result with extras, and codes 2 and 3 both go back. Code 4 rebuilds a reminder list and shows it
 * as a single-choice dialog, and code 5 confirms the purchase, putting a park-message dialog first
 * when the vehicle carries one. Any other code shows a help dialog. The reminder list, selected
 * card and activation count are class-level members of ConfirmBuyZaeActivity, so they are shared
 * across instances.
 */
package app.buyrate.handlers

import app.dispatch3.ActionCallback
import app.dispatch3.MultiCallback
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ui.listeners.DismissDialogClickListener
import dialogs.ErrorDialog
import app.ui.helpers.IntentKeys
import app.ui.dialog.DialogClickListener

class ConfirmBuyZaeClickListener(
    val activity: ConfirmBuyZaeActivity,
    private val request: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (request) {
            // Sends the activity's activation mode and vehicle to ZaeRateActivity, and the result
            // comes back under REQUEST_FORCE_SET_PLATE.
            0 -> {
                val bundle = Bundle().apply {
                    putInt("ATIVAR_RENOVAR", activity.activationMode)
                    putParcelable(IntentKeys.PLACA, activity.vehicle)
                }
                activity.launchForResultWithExtras(ZaeRateActivity::class.java, IntentKeys.REQUEST_FORCE_SET_PLATE, bundle)
            }

            1 -> {
                val bundle = Bundle().apply {
                    // selectedCard is read at click time from ConfirmBuyZaeActivity's class-level
                    // member, so it must be set before this branch runs.
                    putParcelable(IntentKeys.ID_CARTAO, ConfirmBuyZaeActivity.selectedCard)
                    putBoolean("RemoveBill", false)
                }
                activity.launchForResultWithExtras(TurnCardActivity::class.java, IntentKeys.REQUEST_FORCE_PRE_REGISTER, bundle)
            }

            2 -> {
                // Codes 2 and 3 do the same thing: they go back.
                activity.onBackPressed()
            }

            3 -> {
                activity.onBackPressed()
            }

            4 -> {
                // The list is shared and only ever appended to here, so without this clear each
                // click would add seven more items.
                ConfirmBuyZaeActivity.reminderOptions.clear()
                // Only the first five values are formatted into items; the trailing "0" has no
                // item of its own but still goes to the dialog listener.
                val alerts = arrayListOf("5", "10", "15", "20", "25", "0")
                // Every value except the last one gets a formatted entry
                for (i in 0 until alerts.size - 1) {
                    ConfirmBuyZaeActivity.reminderOptions.add(
                        activity.resources.getString(2131951677, alerts[i])
                    )
                }

                // These two fixed strings take dialog positions 5 and 6. That gives seven items in
                // all, while alerts holds six values.
                ConfirmBuyZaeActivity.reminderOptions.add(activity.resources.getString(2131952350))
                ConfirmBuyZaeActivity.reminderOptions.add(activity.resources.getString(2131952433))

                val builder = MaterialAlertDialogBuilder(activity, 0)
                    .setTitle(activity.getString(2131951676))
                builder.setMessage(activity.getString(2131951783))
                // With a null listener the button only closes the dialog; choices are handled by
                // the single-choice listener.
                builder.setPositiveButton(activity.getString(2131952387), null)
                // The preselected position comes from activationCount converted to Int.
                builder.setSingleChoiceItems(
                    ConfirmBuyZaeActivity.reminderOptions.toTypedArray(),
                    ConfirmBuyZaeActivity.activationCount.toInt(),
                    DialogClickListener(9, activity, alerts)
                )
                builder.show()
            }

            5 -> {
                // Evaluates to null if the vehicle, its park message or the flag is missing.
                val hasParkMessage = activity.vehicle?.parkMessage?.hasMessage

                // Null and false are treated alike, so the purchase goes ahead without a dialog.
                if (hasParkMessage == null || hasParkMessage == false) {
                    activity.confirmPurchase()
                } else {
                    val title = activity.vehicle?.parkMessage?.title
                    val message = activity.vehicle?.parkMessage?.message
                    val yes = activity.getString(2131952387)
                    val no = activity.getString(2131951783)
                    val listenerNo = MultiCallback(9)
                    val listenerYes = ActionCallback(activity, 5)

                    // The dialog is kept on the activity so the activity can reach it after this
                    // method returns.
                    activity.errorDialog = ErrorDialog(activity)
                        .apply {
                            this.title = title
                            this.message = Html.fromHtml(message)
                            positiveText = yes
                            negativeText = no
                            showPositiveButton()
                            showNegativeButton()
                            onPositive = listenerYes
                            onNegative = listenerNo
                            // The dialog cannot be cancelled, so one of the two buttons must be
                            // pressed.
                            cancelable = false
                        }

                    // Without window focus the dialog is still built and stored but is not shown.
                    if (activity.hasWindowFocus() && activity.errorDialog != null) {
                        activity.errorDialog?.show()
                    }

                }
            }

            else -> {
                // Default branch for every other request code, negative values included; it shows
                // the help text from the stored user's wallet.
                AlertDialog.Builder(activity).run {
                    setTitle(activity.getString(2131951675))
                    setMessage(activity.appPreferenceHelper.getUser()?.walletRenvavex?.help)
                    setPositiveButton(activity.getString(2131952387), DismissDialogClickListener(16))
                    show()
                }
            }
        }

    }

}
