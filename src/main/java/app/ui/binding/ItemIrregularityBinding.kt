package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** The binding of an irregularity history card (item_history_detail), in the order the history list looks its views up. */
class ItemIrregularityBinding(
    override val root: MaterialCardView,
    @JvmField val tvLabelIrregularityIrregularities: TextView,
    @JvmField val tvEstadoAvisoIrregularities: TextView,
    @JvmField val tvLabelExpiracaoIrregularities: TextView,
    @JvmField val tvExpiracaoIrregularitiesDetail: TextView,
    @JvmField val tvHelpIrregularitiesDetail: TextView,
    @JvmField val tvLabelAddressIrregularitiesDetail: TextView,
    @JvmField val tvAddressIrregularitiesDetail: TextView,
    @JvmField val tvLabelNumLicenseText: TextView,
    @JvmField val tvNumAvisoIrregularities: TextView,
    @JvmField val tvLabelPaymentIrregularities: TextView,
    @JvmField val tvPaymentIrregularities: TextView,
    @JvmField val tvLabelDataHourIrregularities: TextView,
    @JvmField val tvDateHourIrregularities: TextView,
    @JvmField val tvIrregularityTotalValue: TextView,
    @JvmField val tvLabelLicensePlateText: TextView,
    @JvmField val tvIrregularityPlate: TextView,
    @JvmField val tvIrregularityLabelTotalValue: TextView,
    @JvmField val tvStatus: TextView,
    @JvmField val tvDevidouValue: TextView,
    @JvmField val recyclerProcess: View
) : ViewBinding
