package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** The binding of a purchase row of the payment history (row_view_purchase), in the order the list looks its views up. */
class RowViewPurchaseBinding(
    override val root: MaterialCardView,
    @JvmField val boletoLayout: ConstraintLayout,
    @JvmField val copyLayout: ConstraintLayout,
    @JvmField val receiptLayout: ConstraintLayout,
    @JvmField val actionImage: ImageView,
    @JvmField val copyButton: TextView,
    @JvmField val dateLabelText: TextView,
    @JvmField val dateText: TextView,
    @JvmField val numberLabelText: TextView,
    @JvmField val numberText: TextView,
    @JvmField val receiptButton: TextView,
    @JvmField val shareButton: TextView,
    @JvmField val statusLabelText: TextView,
    @JvmField val statusText: TextView,
    @JvmField val titleText: TextView,
    @JvmField val valueLabelText: TextView,
    @JvmField val valueText: TextView,
    @JvmField val topDivider: View,
    @JvmField val bottomDivider: View
) : ViewBinding
