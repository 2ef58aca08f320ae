package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R

/**
 * The binding of the pass purchase confirmation (activity_confirm_buy_pass): the plan area (clBuy),
 * the payment option area (clOptionPay), the buy button, the back button and the loading overlay.
 */
class ConfirmBuyPassBinding(val rootLayout: View) : ViewBinding {
    override val root: View get() = rootLayout

    val backButton: View = rootLayout.findViewById(R.id.confirm_pass_back)
    val clBuy: View = rootLayout.findViewById(R.id.confirm_pass_plan)
    val planText: TextView = rootLayout.findViewById(R.id.confirm_pass_plan_text)
    val clOptionPay: View = rootLayout.findViewById(R.id.confirm_pass_payment)
    val paymentText: TextView = rootLayout.findViewById(R.id.confirm_pass_payment_text)
    val btBuyAssinature: Button = rootLayout.findViewById(R.id.confirm_pass_buy)
    val loadingBinding: LoadingBinding = LoadingBinding.bind(rootLayout.findViewById(R.id.confirm_pass_loading))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ConfirmBuyPassBinding =
            ConfirmBuyPassBinding(inflater.inflate(R.layout.activity_confirm_buy_pass, null, false))
    }
}
