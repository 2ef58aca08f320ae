package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R

/** The binding of the irregularities screen (activity_irregularity). */
class ActivityIrregularityBinding(
    override val root: FrameLayout,
    @JvmField val appBar: AppBar,
    @JvmField val clIrregularities: LinearLayout,
    @JvmField val tvLayoutDescription: TextView,
    @JvmField val tvValue: TextView,
    @JvmField val clDetails: LinearLayout,
    @JvmField val rvIrregularities: RecyclerView,
    @JvmField val tvTotalValue: TextView,
    @JvmField val clPaymentOption: LinearLayout,
    @JvmField val ivResumeCardFlag: ImageView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvDescription: TextView,
    @JvmField val btResumeRegularizeNow: Button,
    @JvmField val progressBar: ProgressBar,
    @JvmField val clEmptyState: LinearLayout
) : ViewBinding {
    /** The banner above the list. */
    class AppBar(@JvmField val content: View)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityIrregularityBinding =
            bind(inflater.inflate(R.layout.activity_irregularity, null, false))

        /** Every view is required: a missing one throws naming its id. */
        @JvmStatic
        fun bind(rootView: View): ActivityIrregularityBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ActivityIrregularityBinding(
                rootView as FrameLayout, AppBar(find(R.id.app_bar_content)), find(R.id.cl_irregularities),
                find(R.id.tv_layout_description), find(R.id.tv_value), find(R.id.cl_details),
                find(R.id.rv_irregularities), find(R.id.tv_total_value), find(R.id.cl_payment_option),
                find(R.id.iv_resume_card_flag), find(R.id.tv_title), find(R.id.tv_description),
                find(R.id.bt_resume_regularize_now), find(R.id.progress_bar), find(R.id.cl_empty_state)
            )
        }
    }
}
