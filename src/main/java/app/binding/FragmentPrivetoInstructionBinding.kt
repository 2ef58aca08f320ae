package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R
import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView
import io.caf.sdk.designsystem.components.step.CafStepsListView
import io.caf.sdk.designsystem.components.text.CafTitleView

/** The binding of the document instruction screen (fragment_priveto_instruction): its images, title, steps and start button. */
class FragmentPrivetoInstructionBinding(
    override val root: ConstraintLayout,
    @JvmField val imageView: ImageView,
    @JvmField val titleView: ImageView,
    @JvmField val titleTextView: CafTitleView,
    @JvmField val stepsView: CafStepsListView,
    @JvmField val contentView: CafPrimaryButtonView
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPrivetoInstructionBinding {
            val root = inflater.inflate(R.layout.fragment_priveto_instruction, parent, attachToParent) as ConstraintLayout
            return FragmentPrivetoInstructionBinding(
                root,
                root.findViewById(R.id.instruction_background_image),
                root.findViewById(R.id.instruction_image),
                root.findViewById(R.id.instruction_title),
                root.findViewById(R.id.instruction_steps),
                root.findViewById(R.id.instruction_button)
            )
        }
    }
}
