package app.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView
import io.caf.sdk.designsystem.components.text.CafTitleView

/** The face liveness retry screen's views (activity_face_liveness_retry): the retry button, the divider and the message. */
class FaceLivenessRetryBinding(
    val root: ConstraintLayout,
    val retryButton: CafPrimaryButtonView,
    val divider: View,
    val retryText: CafTitleView
)
