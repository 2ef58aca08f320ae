/*
 * Shows a payment confirmation screen built from its fragment arguments. onAttach keeps the
 * hosting context when it implements PaymentHost. onCreateView inflates the layout, requires every
 * expected child view to exist, and wraps them in a binding. onViewCreated fills that binding's
 * views from the arguments and wires the slider and a click listener, so it depends on
 * onCreateView having set binding first. onStop cancels any countdown timer the fragment holds.
 */
package app.payment2

import views.ViewFinder
import app.handlers.PaymentBusinessHandlers
import app.animation.ClickDispatcher
import app.addressregister.SmsCountdownTimer
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.ncorti.slidetoact.SlideToActView
import app.ui.binding.SettingsBinding2
import app.base.BaseFragment
import app.buyrate.handlers.PaymentHost

class PaymentConfirmFragment : BaseFragment() {

    /**
     * Stays null when the attached context does not implement PaymentHost.
     */
    @JvmField
    var host: PaymentHost? = null
    @JvmField
    var binding: SettingsBinding2? = null
    /**
     * Cancelled in onStop and again before being replaced, so the fragment keeps at most one
     * running timer of its own.
     */
    @JvmField
    var countdownTimer: CountDownTimer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PaymentHost) {
            host = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the fragment manager attaches the returned view to the
        // container.
        val view = inflater.inflate(2131558565, container, false)

        // Every view of the layout must exist; the first missing one is reported by its resource name.
        fun findRequired(id: Int): View = ViewFinder.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup checks that the view is present and also casts it, so a view of the wrong
        // type fails with ClassCastException. The lookups that are not assigned only enforce that
        // those views exist.
        val firstLayout = findRequired(2131362148) as ConstraintLayout
        val secondLayout = findRequired(2131362154) as ConstraintLayout
        findRequired(2131362157) as ConstraintLayout
        findRequired(2131362188) as ConstraintLayout
        findRequired(2131362195) as ConstraintLayout
        findRequired(2131362198) as ConstraintLayout
        findRequired(2131362200) as ConstraintLayout
        findRequired(2131362552) as ImageView
        findRequired(2131362553) as ImageView
        findRequired(2131362554) as ImageView
        findRequired(2131362555) as ImageView
        findRequired(2131362569) as ImageView
        findRequired(2131362666) as ImageView
        findRequired(2131362668) as ImageView
        findRequired(2131362669) as ImageView
        val slider = findRequired(2131363085) as SlideToActView
        val firstText = findRequired(2131363381) as TextView
        val secondText = findRequired(2131363384) as TextView
        findRequired(2131363493) as TextView
        val thirdText = findRequired(2131363495) as TextView
        findRequired(2131363497) as TextView
        val fourthText = findRequired(2131363498) as TextView
        val fifthText = findRequired(2131363514) as TextView
        val sixthText = findRequired(2131363555) as TextView
        val seventhText = findRequired(2131363571) as TextView
        val eighthText = findRequired(2131363585) as TextView
        val ninthText = findRequired(2131363628) as TextView
        findRequired(2131363632) as TextView
        findRequired(2131363648) as TextView
        val tenthText = findRequired(2131363651) as TextView

        // The inflated root itself must be a ScrollView; it becomes the binding's root and the
        // view returned to the framework.
        val root = view as ScrollView
        // Arguments follow the order the binding's constructor expects: the root, the two layouts,
        // the slider, then the ten text views.
        binding = SettingsBinding2(
            root, firstLayout, secondLayout, slider, firstText, secondText,
            thirdText, fourthText, fifthText, sixthText, seventhText,
            eighthText, ninthText, tenthText
        )
        return root
    }

    override fun onStop() {
        super.onStop()
        // Nothing happens when no timer was ever created; the timer is only cancelled here, not
        // cleared.
        countdownTimer?.let {
            it.cancel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws NullPointerException if onCreateView has not set binding.
        with(binding!!) {
            // With no arguments every value is null, and each text below falls back to an empty
            // string.
            val paymentOption = arguments?.getParcelable<PaymentOption>("paymentOption")
            val zaeRate = arguments?.getParcelable<Rate>("zaeRate")
            val vehicle = arguments?.getParcelable<Vehicle>("vehicle")
            val local = arguments?.getString("local")

            // The local text and its container are shown only when the key is present and the
            // value is non-empty; otherwise their visibility stays as the layout defines it.
            if (arguments?.containsKey("local") == true) {
                if (!local.isNullOrEmpty()) {
                    (scrollLayout as TextView).text = local
                    (rootLayout as ConstraintLayout).visibility = View.VISIBLE
                }
            }
            (headerBinding as TextView).text = paymentOption?.title ?: ""
            (listLayout as TextView).text = paymentOption?.description ?: ""
            (contentText as TextView).text = vehicle?.licensePlate ?: ""
            (infoBarText as TextView).text = zaeRate?.title ?: ""
            (footerView as TextView).text = zaeRate?.description ?: ""
            infoBarText.text = zaeRate?.title ?: ""
            (panelButton as TextView).text = zaeRate?.price ?: ""
            (contentLayout as ConstraintLayout).visibility = if (zaeRate?.obs.isNullOrEmpty()) View.GONE else View.VISIBLE
            (scanPanelBar as TextView).text = zaeRate?.obs ?: ""

            (primaryButton as SlideToActView).onSlideCompleteListener = PaymentBusinessHandlers(this@PaymentConfirmFragment, 24)

            // Only the completion listener set just above reacts to the slider. Reset,
            // failed-slide and animation events get empty bodies, which replace any listeners set
            // earlier.
            primaryButton.onSlideResetListener = object : SlideToActView.OnSlideResetListener {
                override fun onSlideReset(view: SlideToActView) {

                }
            }

            primaryButton.onSlideUserFailedListener = object : SlideToActView.OnSlideUserFailedListener {
                override fun onSlideFailed(view: SlideToActView, isOutside: Boolean) {

                }
            }

            primaryButton.onSlideToActAnimationEventListener = (object : SlideToActView.OnSlideToActAnimationEventListener {
                override fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float) {

                }

                override fun onSlideCompleteAnimationEnded(view: SlideToActView) {

                }

                override fun onSlideResetAnimationStarted(view: SlideToActView) {

                }

                override fun onSlideResetAnimationEnded(view: SlideToActView) {

                }
            })

            (overlayButton as TextView).setOnClickListener(ClickDispatcher(this@PaymentConfirmFragment, 14))

            // The countdown is only used for the fortaleza build; this build is ufjf, so it never starts.
            if ("ufjf" == "fortaleza") {
                // Any earlier timer is stopped before a new one replaces it, so two never tick
                // together.
                countdownTimer?.cancel()
                countdownTimer = SmsCountdownTimer(this@PaymentConfirmFragment, 2)
                // Start runs after assignment, so onStop can always reach and cancel the running
                // timer.
                countdownTimer?.start()
            }
        }
    }

}
