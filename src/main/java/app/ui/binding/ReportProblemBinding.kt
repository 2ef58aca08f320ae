package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The problem report form (ReportProblemsActivity): the send button (btnAdvance), the text card,
 * back button, loading overlay, the problem items list, the title and description inputs and the
 * form's heading.
 */
class ReportProblemBinding(
    override val root: FrameLayout,
    @JvmField val topView: View,
    @JvmField val btnAdvance: MaterialButton,
    @JvmField val cardView: MaterialCardView,
    @JvmField val btnBack: ImageButton,
    @JvmField val loading: LoadingBinding,
    @JvmField val rvList: RecyclerView,
    @JvmField val titleEditText: TextInputEditText,
    @JvmField val descriptionEditText: TextInputEditText,
    @JvmField val inputTitle: TextInputLayout,
    @JvmField val inputDescription: TextInputLayout,
    @JvmField val tvTitle: TextView,
    @JvmField val bottomView: View
) : ViewBinding
