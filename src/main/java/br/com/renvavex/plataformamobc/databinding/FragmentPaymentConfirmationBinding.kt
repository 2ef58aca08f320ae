package br.com.renvavex.plataformamobc.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.renvavex.plataformamobc.R
import com.ncorti.slidetoact.SlideToActView

/** The views of fragment_payment_confirmation (the bike pass confirmation sheet) as PaymentConfirmationFragment names them. */
class FragmentPaymentConfirmationBinding private constructor(val root: View) {
    // The project's label, the place, the pass, the extra pass and the payment option
    val toggle: TextView = root.findViewById(R.id.tv_pay_confirmation_project)
    val subtitle: TextView = root.findViewById(R.id.tv_pay_confirmation_local)
    val summary: TextView = root.findViewById(R.id.tv_pay_confirmation_rate)
    val label: TextView = root.findViewById(R.id.tv_pay_confirmation_extra_rate)
    val caption: TextView = root.findViewById(R.id.tv_pay_confirmation_option)
    // The extra pass row, hidden without one
    val primaryButton: View = root.findViewById(R.id.ll_pay_confirmation_extra_rate)
    // The total
    val hint: TextView = root.findViewById(R.id.tv_pay_confirmation_total)
    val secondaryButton: SlideToActView = root.findViewById(R.id.slide_pay_confirmation)
    // Closes the sheet
    val title: TextView = root.findViewById(R.id.tv_pay_confirmation_close)
    // The remaining seconds
    val icon: TextView = root.findViewById(R.id.tv_pay_confirmation_timer)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPaymentConfirmationBinding =
            FragmentPaymentConfirmationBinding(inflater.inflate(R.layout.fragment_payment_confirmation, parent, attachToParent))
    }
}
