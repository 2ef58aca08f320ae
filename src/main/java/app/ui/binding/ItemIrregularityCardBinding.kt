package app.ui.binding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** The binding of an irregularity card (item_irregularity_card). */
class ItemIrregularityCardBinding(
    override val root: MaterialCardView,
    @JvmField val tvNumAvisoIrregularities: TextView,
    @JvmField val tvLabelNumLicenseText: TextView,
    @JvmField val tvIrregularityPlate: TextView,
    @JvmField val tvDateHourIrregularities: TextView,
    @JvmField val tvIrregularityTotalValue: TextView,
    @JvmField val tvLabelDateText: TextView,
    @JvmField val tvLabelExpirationText: TextView,
    @JvmField val tvLabelLicensePlateText: TextView,
    @JvmField val tvLabelIrregularityIrregularities: TextView,
    @JvmField val tvIrregularityLabelTotalValue: TextView,
    @JvmField val tvLabelDataHourIrregularities: TextView,
    @JvmField val clIrregularityCardMiddle: ConstraintLayout
) : ViewBinding
