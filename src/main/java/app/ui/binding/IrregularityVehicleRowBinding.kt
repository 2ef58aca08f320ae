package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The binding of an irregular vehicle row of the irregularity list (irregularity_popup), in the order the list looks its views up. */
class IrregularityVehicleRowBinding(
    override val root: ConstraintLayout,
    @JvmField val detailsLayout: ConstraintLayout,
    @JvmField val cancelText: TextView,
    @JvmField val dateVehicleText: TextView,
    @JvmField val detailText: TextView,
    @JvmField val expirationVehicleText: TextView,
    @JvmField val irregularitiesNumberText: TextView,
    @JvmField val labelDateText: TextView,
    @JvmField val labelExpirationText: TextView,
    @JvmField val labelIrregularitiesText: TextView,
    @JvmField val labelLicensePlateText: TextView,
    @JvmField val labelTotalValueText: TextView,
    @JvmField val plateText: TextView,
    @JvmField val totalValueText: TextView,
    @JvmField val topDivider: View,
    @JvmField val bottomDivider: View
) : ViewBinding
