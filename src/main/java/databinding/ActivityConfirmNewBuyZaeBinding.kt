package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.binding.LoadingBinding
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.switchmaterial.SwitchMaterial

/** The purchase screen (layout activity_confirm_new_buy_zae): vehicle, payment options, rate options, card prices, alarm and confirm button. */
class ActivityConfirmNewBuyZaeBinding(
    override val root: FrameLayout,
    @JvmField val ibBack: ImageButton,
    @JvmField val tvTitle: TextView,
    @JvmField val clTypeTicket: LinearLayout,
    @JvmField val ivVehicleType: ImageView,
    @JvmField val tvPlate: TextView,
    @JvmField val ivOptionPay: ImageView,
    @JvmField val tvPaymentTitle: TextView,
    @JvmField val tvPaymentDescription: TextView,
    @JvmField val paymentArrow: ImageView,
    @JvmField val ivWalletInfo: ImageView,
    @JvmField val paymentLayout: LinearLayout,
    @JvmField val rvParkingOptions: RecyclerView,
    @JvmField val clOptionRate: LinearLayout,
    @JvmField val clRateHeader: LinearLayout,
    @JvmField val ivClock: ImageView,
    @JvmField val tvRateDescription: TextView,
    @JvmField val tvRateHelp: TextView,
    @JvmField val tvRateTotal: TextView,
    @JvmField val ibChangeRate: ImageButton,
    @JvmField val rateArrow: ImageView,
    @JvmField val rateLayout: LinearLayout,
    @JvmField val toggleButton: MaterialButtonToggleGroup,
    @JvmField val rvRates: RecyclerView,
    @JvmField val cardLayout: LinearLayout,
    @JvmField val clCardPrice: LinearLayout,
    @JvmField val tvCardPrice: TextView,
    @JvmField val tvOriginalPrice: TextView,
    @JvmField val infoLayout: LinearLayout,
    @JvmField val redeemText: TextView,
    @JvmField val clAlarm: LinearLayout,
    @JvmField val tvAlarmMinutes: TextView,
    @JvmField val ivAlarmInfo: ImageView,
    @JvmField val switchAlarm: SwitchMaterial,
    @JvmField val btBuyZae: MaterialButton,
    @JvmField val pbLoading: ProgressBar,
    @JvmField val tvCancel: TextView,
    @JvmField val loading: LoadingBinding
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityConfirmNewBuyZaeBinding =
            bind(inflater.inflate(R.layout.activity_confirm_new_buy_zae, null, false))

        /** Every view is required: a missing one throws naming its id. */
        @JvmStatic
        fun bind(rootView: View): ActivityConfirmNewBuyZaeBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ActivityConfirmNewBuyZaeBinding(
                rootView as FrameLayout,
                find(R.id.ib_back), find(R.id.tv_title), find(R.id.cl_type_ticket), find(R.id.iv_vehicle_type),
                find(R.id.tv_plate), find(R.id.iv_option_pay), find(R.id.tv_payment_title),
                find(R.id.tv_payment_description), find(R.id.payment_arrow), find(R.id.iv_wallet_info),
                find(R.id.payment_layout), find(R.id.rv_parking_options), find(R.id.cl_option_rate),
                find(R.id.cl_rate_header), find(R.id.iv_clock), find(R.id.tv_rate_description),
                find(R.id.tv_rate_help), find(R.id.tv_rate_total), find(R.id.ib_change_rate), find(R.id.rate_arrow),
                find(R.id.rate_layout), find(R.id.toggle_button), find(R.id.rv_rates), find(R.id.card_layout),
                find(R.id.cl_card_price), find(R.id.tv_card_price), find(R.id.tv_original_price),
                find(R.id.info_layout), find(R.id.redeem_text), find(R.id.cl_alarm), find(R.id.tv_alarm_minutes),
                find(R.id.iv_alarm_info), find(R.id.switch_alarm), find(R.id.bt_buy_zae), find(R.id.pb_loading),
                find(R.id.tv_cancel), LoadingBinding.bind(find(R.id.loading))
            )
        }
    }
}
