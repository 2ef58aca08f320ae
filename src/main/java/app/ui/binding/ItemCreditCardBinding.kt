package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/**
 * The binding of a saved credit card row (item_credit_card): the card itself, its brand's image,
 * the remove icon, the default-card marker and its texts.
 */
class ItemCreditCardBinding(
    override val root: MaterialCardView,
    @JvmField val cvCard: MaterialCardView,
    @JvmField val ivFlag: ImageView,
    @JvmField val ivRemoveCard: ImageView,
    @JvmField val ivVisa: ImageView,
    @JvmField val tvCardBrand: TextView,
    @JvmField val tvCardLabel: TextView,
    @JvmField val tvCorporative: TextView,
    @JvmField val tvNumberCard: TextView
) : ViewBinding
