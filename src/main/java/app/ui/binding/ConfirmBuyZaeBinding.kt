package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial

/** The rate purchase screen (layout activity_confirm_buy_zae): vehicle, rate, price and bonus, payment option, alarm and confirm button. */
class ConfirmBuyZaeBinding(
    override val root: FrameLayout,
    @JvmField val ibBack: ImageButton,
    @JvmField val tvTitle: TextView,
    @JvmField val clVehicleInfo: LinearLayout,
    @JvmField val ivVehicleType: ImageView,
    @JvmField val tvPlate: TextView,
    @JvmField val clOptionRate: LinearLayout,
    @JvmField val tvRateTitle: TextView,
    @JvmField val tvRateSubtitle: TextView,
    @JvmField val tvRateDescription: TextView,
    @JvmField val tvRateTime: TextView,
    @JvmField val ibRateArrow: ImageButton,
    @JvmField val clPriceDetails: LinearLayout,
    @JvmField val tvRateTotal: TextView,
    @JvmField val tvBonusValue: TextView,
    @JvmField val clOptionPay: LinearLayout,
    @JvmField val ivOptionPay: ImageView,
    @JvmField val tvPaymentTitle: TextView,
    @JvmField val tvPaymentValue: TextView,
    @JvmField val ivWalletInfo: ImageView,
    @JvmField val clTimerInfo: LinearLayout,
    @JvmField val tvTimerInfo: TextView,
    @JvmField val ivAlarmInfo: ImageView,
    @JvmField val swAlarmControl: SwitchMaterial,
    @JvmField val btBuyZae: MaterialButton,
    @JvmField val pbLoading: ProgressBar,
    @JvmField val layoutLoading: LoadingBinding
) : ViewBinding {
    /** The countdown's text: the timer info row's text. */
    val timerText: TextView
        get() = tvTimerInfo

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ConfirmBuyZaeBinding =
            bind(inflater.inflate(R.layout.activity_confirm_buy_zae, null, false))

        /** Every view is required: a missing one throws naming its id. */
        @JvmStatic
        fun bind(rootView: View): ConfirmBuyZaeBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ConfirmBuyZaeBinding(
                rootView as FrameLayout,
                find(R.id.ib_back), find(R.id.tv_title), find(R.id.cl_vehicle_info), find(R.id.iv_vehicle_type),
                find(R.id.tv_plate), find(R.id.cl_option_rate), find(R.id.tv_rate_title), find(R.id.tv_rate_subtitle),
                find(R.id.tv_rate_description), find(R.id.tv_rate_time), find(R.id.ib_rate_arrow),
                find(R.id.cl_price_details), find(R.id.tv_rate_total), find(R.id.tv_bonus_value),
                find(R.id.cl_option_pay), find(R.id.iv_option_pay), find(R.id.tv_payment_title),
                find(R.id.tv_payment_value), find(R.id.iv_wallet_info), find(R.id.cl_timer_info),
                find(R.id.tv_timer_info), find(R.id.iv_alarm_info), find(R.id.sw_alarm_control), find(R.id.bt_buy_zae),
                find(R.id.pb_loading), LoadingBinding.bind(find(R.id.layout_loading))
            )
        }
    }
}
