package app.handlers

import app.payment2.PaymentConfirmFragment
import app.payment2.PaymentConfirmationFragment
import com.ncorti.slidetoact.SlideToActView

/**
 * The confirmation sheets' slide: a completed slide closes the sheet and has its host confirm the
 * payment. kind 24 is PaymentConfirmFragment, 28 PaymentConfirmationFragment.
 */
class PaymentBusinessHandlers(private val fragment: Any, private val kind: Int) : SlideToActView.OnSlideCompleteListener {

    override fun onSlideComplete(view: SlideToActView) {
        when (kind) {
            24 -> {
                val sheet = fragment as PaymentConfirmFragment
                sheet.dismiss()
                sheet.host?.onConfirmPayment()
            }
            else -> {
                val sheet = fragment as PaymentConfirmationFragment
                sheet.dismiss()
                sheet.listener?.onConfirmPayment()
            }
        }
    }
}
