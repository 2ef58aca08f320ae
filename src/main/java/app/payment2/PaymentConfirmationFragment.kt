/*
 * Shows a payment summary built from fragment arguments: project label, location, two rate titles,
 * the payment option description and the summed price as Brazilian currency. onAttach keeps the
 * host as listener when it implements PaymentListener, onCreateView inflates the binding, and
 * onViewCreated fills the binding and wires the slide button and title click to handlers. In the
 * fortaleza flavor a countdown timer starts when the view is created, and onStop cancels it.
 */
package app.payment2

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.addressregister.SmsCountdownTimer
import app.animation.ClickDispatcher
import app.base.BaseFragment
import app.buyrate.handlers.PaymentHost as PaymentListener
import app.common.SlideIdleListener
import app.handlers.PaymentBusinessHandlers
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.databinding.FragmentPaymentConfirmationBinding
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class PaymentConfirmationFragment : BaseFragment() {
    var listener: PaymentListener? = null
        private set
    var binding: FragmentPaymentConfirmationBinding? = null
    private var timer: CountDownTimer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement PaymentListener, listener stays null.
        if (context is PaymentListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPaymentConfirmationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStop() {
        super.onStop()
        // timer is only set in the fortaleza flavor, so elsewhere this does nothing.
        timer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every argument is optional; missing texts fall back to an empty string.
        val paymentOption = arguments?.getParcelable<PaymentOption>("paymentOption")
        val project = arguments?.getParcelable<Project>("project")
        val ingresoRate = arguments?.getParcelable<Rate>("rate")
        val mapRate = arguments?.getParcelable<Rate>("extraRate")
        val local = arguments?.getString("local")
        val labelProjet = arguments?.getString("labelProjet")

        binding!!.toggle.text = labelProjet ?: ""
        binding!!.subtitle.text = local ?: ""
        binding!!.summary.text = ingresoRate?.title ?: ""
        binding!!.label.text = mapRate?.title ?: ""
        binding!!.caption.text = paymentOption?.description ?: ""

        // The extra rate is optional: without it the primary button is hidden and only the
        // ingresoRate price goes into the total.
        if (mapRate == null) {
            binding!!.primaryButton.visibility = View.GONE
        }

        // A missing rate counts as 0.0, so with both missing the total shown is zero.
        val value1 = ingresoRate?.priceValue ?: 0.0
        val bigValue1 = BigDecimal(value1)
        val value2 = mapRate?.priceValue ?: 0.0
        val bigValue2 = BigDecimal(value2)
        val resultado = bigValue1.add(bigValue2)
        // Formats the sum in pt-BR style with two decimals, e.g. 1234.5 is shown as 1.234,50 after
        // the currency sign.
        val locale = Locale("pt", "BR")
        val numberFormatCurrency = NumberFormat.getCurrencyInstance(locale)
        val valor = numberFormatCurrency.format(resultado)
        val currencyCode = numberFormatCurrency.currency.currencyCode
        val valorConFormat = valor.replace(currencyCode, "$currencyCode ")
        binding!!.hint.text = valorConFormat

        // Completing the slide runs PaymentBusinessHandlers with this fragment and code 28, while
        // resets, failures and animation events go to SlideIdleListener.
        binding!!.secondaryButton.onSlideCompleteListener = PaymentBusinessHandlers(this, 28)
        binding!!.secondaryButton.onSlideResetListener = SlideIdleListener()
        binding!!.secondaryButton.onSlideUserFailedListener = SlideIdleListener()
        binding!!.secondaryButton.onSlideToActAnimationEventListener = SlideIdleListener(4)

        binding!!.title.setOnClickListener(ClickDispatcher(this, 13))

        if (BuildConfig.FLAVOR == "fortaleza") {
            // Cancels any earlier timer before starting a new one, so recreating the view does not
            // leave two running.
            timer?.cancel()
            timer = SmsCountdownTimer(this, 1).start()
        }
    }
}
