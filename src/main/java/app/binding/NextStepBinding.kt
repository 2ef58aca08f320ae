package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import br.com.renvavex.plataformamobc.R
import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView
import io.caf.sdk.designsystem.components.text.CafDescriptionView
import io.caf.sdk.designsystem.components.text.CafTitleView

/** The identity SDK's next-step screen (fragment_next_step): its image, title, description and button. */
class NextStepBinding(
    val root: LinearLayout,
    val imageView: ImageView,
    val titleView: CafTitleView,
    val descriptionView: CafDescriptionView,
    val button: CafPrimaryButtonView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NextStepBinding {
            val root = inflater.inflate(R.layout.fragment_next_step, parent, attachToParent) as LinearLayout
            return NextStepBinding(
                root,
                root.findViewById(R.id.next_step_image),
                root.findViewById(R.id.next_step_title),
                root.findViewById(R.id.next_step_description),
                root.findViewById(R.id.next_step_button)
            )
        }
    }
}
