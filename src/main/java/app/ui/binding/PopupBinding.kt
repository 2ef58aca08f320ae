package app.ui.binding

import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the image popup (dialog_popup): its close button and its picture. */
class PopupBinding(
    val root: ConstraintLayout,
    val btBannerClose: Button,
    val ivBannerBody: ImageView
)
