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

/** The binding of the new irregularities screen (activity_irregularity_new). */
class ActivityIrregularityNewBinding(
    override val root: FrameLayout,
    @JvmField val includeContent: IncludeContent,
    @JvmField val clResumeContent: LinearLayout,
    @JvmField val tvResumeDescription: TextView,
    @JvmField val tvResumeValue: TextView,
    @JvmField val clResumeList: LinearLayout,
    @JvmField val rvResumeIrregularities: RecyclerView,
    @JvmField val tvResumeTotalValue: TextView,
    @JvmField val clResumePaymentOption: LinearLayout,
    @JvmField val ivResumeCardFlag: ImageView,
    @JvmField val tvResumePaymentTitle: TextView,
    @JvmField val tvResumePaymentDescription: TextView,
    @JvmField val btResumeRegularizeNow: Button,
    @JvmField val pbResumeLoading: ProgressBar,
    @JvmField val clResumeEmpty: LinearLayout
) : ViewBinding {
    /** The screen's content block. */
    class IncludeContent(@JvmField val clContent: View)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityIrregularityNewBinding =
            bind(inflater.inflate(R.layout.activity_irregularity_new, null, false))

        /** Every view is required: a missing one throws naming its id. */
        @JvmStatic
        fun bind(rootView: View): ActivityIrregularityNewBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ActivityIrregularityNewBinding(
                rootView as FrameLayout, IncludeContent(find(R.id.cl_content)), find(R.id.cl_resume_content),
                find(R.id.tv_resume_description), find(R.id.tv_resume_value), find(R.id.cl_resume_list),
                find(R.id.rv_resume_irregularities), find(R.id.tv_resume_total_value), find(R.id.cl_resume_payment_option),
                find(R.id.iv_resume_card_flag), find(R.id.tv_resume_payment_title), find(R.id.tv_resume_payment_description),
                find(R.id.bt_resume_regularize_now), find(R.id.pb_resume_loading), find(R.id.cl_resume_empty)
            )
        }
    }
}
