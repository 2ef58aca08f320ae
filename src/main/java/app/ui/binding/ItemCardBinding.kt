package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** The binding of a saved card row (item_card). */
class ItemCardBinding(
    override val root: MaterialCardView,
    @JvmField val ivFlag: ImageView,
    @JvmField val tvCardLabel: TextView,
    @JvmField val tvCardNumber: TextView,
    @JvmField val ivRemoveCard: ImageView
) : ViewBinding
