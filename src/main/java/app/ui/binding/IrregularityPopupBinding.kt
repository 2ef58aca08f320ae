package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R

/** The binding of the irregularity popup (activity_irregularity_popup). */
class IrregularityPopupBinding(
    override val root: FrameLayout,
    @JvmField val ivHeaderImage: ImageView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvSubtitle: TextView,
    @JvmField val tvIrregularityValue: TextView,
    @JvmField val tvShowMore: TextView,
    @JvmField val layoutDetails: LinearLayout,
    @JvmField val vehiclesContainer: LinearLayout,
    @JvmField val tvTotalValue: TextView,
    @JvmField val layoutAccept: LinearLayout,
    @JvmField val ivOptionPay: ImageView,
    @JvmField val tvPaymentTitle: TextView,
    @JvmField val tvPaymentDescription: TextView,
    @JvmField val btResumeRegularizeNow: Button,
    @JvmField val progressBar: ProgressBar,
    @JvmField val layoutCancel: LinearLayout,
    @JvmField val tvCancelButton: TextView,
    @JvmField val layoutLoading: LoadingBinding
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): IrregularityPopupBinding =
            bind(inflater.inflate(R.layout.activity_irregularity_popup, null, false))

        /** Every view is required: a missing one throws naming its id. */
        @JvmStatic
        fun bind(rootView: View): IrregularityPopupBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return IrregularityPopupBinding(
                rootView as FrameLayout,
                find(R.id.iv_header_image), find(R.id.tv_title), find(R.id.tv_subtitle),
                find(R.id.tv_irregularity_value), find(R.id.tv_show_more), find(R.id.layout_details),
                find(R.id.vehicles_container), find(R.id.tv_total_value), find(R.id.layout_accept),
                find(R.id.iv_option_pay), find(R.id.tv_payment_title), find(R.id.tv_payment_description),
                find(R.id.bt_resume_regularize_now), find(R.id.progress_bar), find(R.id.layout_cancel),
                find(R.id.tv_cancel_button), LoadingBinding.bind(find(R.id.layout_loading))
            )
        }
    }
}
