package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton

/** The binding of one new irregularity's payment screen (activity_irregularity_new_detail). */
class ActivityIrregularityNewDetailBinding(
    @JvmField val rootLayout: LinearLayout,
    @JvmField val loadingLayout: LoadingLayout,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val paymentLayout: ConstraintLayout,
    @JvmField val tvSubtitle: TextView,
    @JvmField val tvDescription: TextView,
    @JvmField val tvValue: TextView,
    @JvmField val rvIrregularities: RecyclerView,
    @JvmField val paymentOptionLayout: ConstraintLayout,
    @JvmField val ivResumeCardFlag: ImageView,
    @JvmField val tvPaymentTitle: TextView,
    @JvmField val tvPaymentDescription: TextView,
    @JvmField val btResumeRegularizeNow: MaterialButton,
    @JvmField val progressBar: ProgressBar,
    @JvmField val placeholderLayout: ConstraintLayout
) {
    /** The screen's loading overlay. */
    class LoadingLayout(@JvmField val content: View)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityIrregularityNewDetailBinding =
            bind(inflater.inflate(R.layout.activity_irregularity_new_detail, null, false))

        /** Every view is required: a missing one throws naming its id. */
        @JvmStatic
        fun bind(rootView: View): ActivityIrregularityNewDetailBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ActivityIrregularityNewDetailBinding(
                rootView as LinearLayout, LoadingLayout(find(R.id.cl_new_detail_loading)), find(R.id.cl_new_detail_content),
                find(R.id.cl_new_detail_payment), find(R.id.tv_new_detail_subtitle), find(R.id.tv_new_detail_description),
                find(R.id.tv_new_detail_value), find(R.id.rv_new_detail_irregularities), find(R.id.cl_new_detail_payment_option),
                find(R.id.iv_new_detail_card_flag), find(R.id.tv_new_detail_payment_title), find(R.id.tv_new_detail_payment_description),
                find(R.id.bt_new_detail_regularize_now), find(R.id.pb_new_detail_loading), find(R.id.cl_new_detail_placeholder)
            )
        }
    }
}
