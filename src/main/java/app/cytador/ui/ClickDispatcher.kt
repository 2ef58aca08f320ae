package app.cytador.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import util.ViewUtils
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.bike.SpeedActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricNewBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import app.parcel3.CardItemContext
import app.detector.ui.DocumentDialogFragment
import app.ui.binding.DetailBinding
import com.dorlemex.priveto.PriveToActivity
/* only the branch kept out of compilation below uses it
import com.dorlemex.priveto.RetryActivity
*/
import io.caf.sdk.commons.CafLogLevel
import vehicles.CarAction
import ui2.MessageFragment
import ui2.NextStepFragment

// Shared click listener; [id] selects the action performed on [target]
class ClickDispatcher(
    val target: Any?,
    val id: Int
): View.OnClickListener {
    /**
     * Wraps a plain lambda as id 3.
     */
    constructor(callback: (View?) -> Unit)
            : this(target = callback, id = 3)

    override fun onClick(v: View?) {
        // target must be the type its id expects; a mismatch throws ClassCastException only when
        // clicked.
        when (id) {
            0 -> (target as SpeedActivity).finish()
            1 -> (target as ZaeRateActivity).finish()
            2 -> (target as ChatBotActivity).finish()
            3 -> (target as (View?) -> Unit)(v)
            4 -> (target as DetailHistoricBikeActivity).finish()
            5 -> (target as DetailHistoricNewBikeActivity).finish()
            6 -> {
                val param = (target as CardItemContext).fragment
                // A new vehicle is built for each click, so no earlier selection is reused.
                val vehicle = Vehicle()
                vehicle.type = "B"
                vehicle.singlePass = true
                param.onVehicleModeSelected(vehicle, CarAction.SINGLE_PASS)
            }
            /* unreached: no ClickDispatcher is built with id 7 (the detail screens toggle their own sections): kept out of compilation
            7 -> { val param = (target as DetailBinding); param.body.container.setVisibility(View.VISIBLE); (param.header.content as ConstraintLayout).setVisibility(View.GONE)}
            */
            8 -> (target as PaymentHistoryActivity).finish()
            9 -> {
                val param = (target as NextStepFragment)
                // The message id depends on useAlternateText and is logged before onAction runs.
                val messageId = if (param.isSuccess) 2131952354 else 2131952078
                param.log?.invoke(CafLogLevel.USAGE, messageId)
                param.onButtonTapped?.invoke()
            }
            10 -> {
                val param = (target as MessageFragment)
                param.log?.invoke(CafLogLevel.USAGE, 2131952585)
                // A failure to open the app details screen is only printed; the finally block runs
                // whether or not startActivity succeeded.
                try {
                    val packageName = param.requireContext().packageName
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.setData(Uri.parse("package:$packageName"))
                    // Needed because the details screen may be started outside the current task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    param.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    param.requireActivity().supportFragmentManager.popBackStack()
                }
            }
            11 -> {
                val param = (target as DocumentDialogFragment)
                ViewUtils.showActionBar(param.requireActivity().window)
                param.dismiss()
                val activity = param.listener as PriveToActivity
                activity.controller?.startCapture()
                activity.viewModel?.processing?.postValue(false)
            }
            /* unreached: no ClickDispatcher is built with an id above 11, and the document SDK's retry screen exists nowhere: kept out of compilation
            else -> {
                val param = (target as RetryActivity)
                ViewUtils.showActionBar(param.window)
                // The activity's own intent is returned with the cancelled result.
                param.setResult(Activity.RESULT_CANCELED, param.intent)
                param.finish()
            }
            */
        }
    }
}
