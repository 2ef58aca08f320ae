package app.ui.binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The binding of a row with the talk button (item_talk_button). */
class ItemTalkButtonBinding(
    override val root: ConstraintLayout,
    @JvmField val btnTalk: MaterialButton
) : ViewBinding
