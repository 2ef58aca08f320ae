package app.binding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import io.caf.sdk.designsystem.components.card.CafCardView
import io.caf.sdk.designsystem.components.text.CafTitleView

/** The binding of the how-to-validate screen (fragment_how_validate): a picture, the title and the two source cards (capture, then upload). */
class FragmentHowValidateBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val imageView: ImageView,
    @JvmField val cardView: CafCardView,
    @JvmField val recyclerView: CafCardView,
    @JvmField val titleView: CafTitleView
) : ViewBinding {
    override val root: ConstraintLayout get() = rootLayout
}
