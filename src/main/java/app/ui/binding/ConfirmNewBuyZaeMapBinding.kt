package app.ui.binding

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
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.switchmaterial.SwitchMaterial

/** The map purchase screen (layout activity_confirm_new_buy_zae_map): sector map, place search, rate options, payment options, alarm and confirm button. */
class ConfirmNewBuyZaeMapBinding(
    override val root: FrameLayout,
    @JvmField val ibBack: ImageButton,
    @JvmField val ibSearchPlace: ImageButton,
    @JvmField val clMap: LinearLayout,
    @JvmField val clMapHeader: LinearLayout,
    @JvmField val tvSectorName: TextView,
    @JvmField val tvArrowDownMap: TextView,
    @JvmField val btSelectSector: MaterialButton,
    @JvmField val clSectorInfo: LinearLayout,
    @JvmField val tvLocal: TextView,
    @JvmField val ivVehicleType: ImageView,
    @JvmField val tvPlate: TextView,
    @JvmField val clOptionRate: LinearLayout,
    @JvmField val clRateHeader: LinearLayout,
    @JvmField val ivRateStatus: ImageView,
    @JvmField val tvRateTitle: TextView,
    @JvmField val tvRateSubtitle: TextView,
    @JvmField val tvRatePrice: TextView,
    @JvmField val tvArrowDown: TextView,
    @JvmField val tvParkingLimit: TextView,
    @JvmField val tgRateOptions: MaterialButtonToggleGroup,
    @JvmField val rvRateOptions: RecyclerView,
    @JvmField val clRateCard: LinearLayout,
    @JvmField val tvCardPrice: TextView,
    @JvmField val tvOriginalPrice: TextView,
    @JvmField val clPayments: LinearLayout,
    @JvmField val ivOptionPay: ImageView,
    @JvmField val tvPaymentTitle: TextView,
    @JvmField val tvPaymentDescription: TextView,
    @JvmField val ivSelectOption: ImageView,
    @JvmField val ivWalletInfo: ImageView,
    @JvmField val clPaymentList: LinearLayout,
    @JvmField val rvParkingOptions: RecyclerView,
    @JvmField val clAlarm: LinearLayout,
    @JvmField val tvAlarmLabel: TextView,
    @JvmField val ivAlarmInfo: ImageView,
    @JvmField val switchAlarm: SwitchMaterial,
    @JvmField val btBuyZae: MaterialButton,
    @JvmField val pbLoading: ProgressBar,
    @JvmField val btCancel: MaterialButton,
    @JvmField val loadingOverlay: LoadingBinding
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ConfirmNewBuyZaeMapBinding =
            bind(inflater.inflate(R.layout.activity_confirm_new_buy_zae_map, null, false))

        /** Every view is required: a missing one throws naming its id. */
        @JvmStatic
        fun bind(rootView: View): ConfirmNewBuyZaeMapBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ConfirmNewBuyZaeMapBinding(
                rootView as FrameLayout,
                find(R.id.ib_back), find(R.id.ib_search_place), find(R.id.cl_map), find(R.id.cl_map_header),
                find(R.id.tv_sector_name), find(R.id.tv_arrow_down_map), find(R.id.bt_select_sector),
                find(R.id.cl_sector_info), find(R.id.tv_local), find(R.id.iv_vehicle_type), find(R.id.tv_plate),
                find(R.id.cl_option_rate), find(R.id.cl_rate_header), find(R.id.iv_rate_status),
                find(R.id.tv_rate_title), find(R.id.tv_rate_subtitle), find(R.id.tv_rate_price),
                find(R.id.tv_arrow_down), find(R.id.tv_parking_limit), find(R.id.tg_rate_options),
                find(R.id.rv_rate_options), find(R.id.cl_rate_card), find(R.id.tv_card_price),
                find(R.id.tv_original_price), find(R.id.cl_payments), find(R.id.iv_option_pay),
                find(R.id.tv_payment_title), find(R.id.tv_payment_description), find(R.id.iv_select_option),
                find(R.id.iv_wallet_info), find(R.id.cl_payment_list), find(R.id.rv_parking_options),
                find(R.id.cl_alarm), find(R.id.tv_alarm_label), find(R.id.iv_alarm_info), find(R.id.switch_alarm),
                find(R.id.bt_buy_zae), find(R.id.pb_loading), find(R.id.bt_cancel),
                LoadingBinding.bind(find(R.id.loading_overlay))
            )
        }
    }
}
