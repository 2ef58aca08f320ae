package databinding

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView
import io.caf.sdk.designsystem.components.step.CafStepsListView
import io.caf.sdk.designsystem.components.text.CafDescriptionView
import io.caf.sdk.designsystem.components.text.CafTitleView

/** The face-liveness instruction screen's views (faceliveness_instructions_content_template). */
class FacelivenessInstructionsContentTemplateBinding(
    override val root: ScrollView,
    val iconView: ImageView,
    val cardView: CafPrimaryButtonView,
    val dividerView: View,
    val imageView: ImageView,
    val recyclerView: CafStepsListView,
    val descriptionView: CafDescriptionView,
    val titleView: CafTitleView,
) : ViewBinding
