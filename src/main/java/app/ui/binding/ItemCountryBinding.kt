package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The binding of a country row of the flag list (item_country): the flag, the tappable row, the name and the dialling code. */
class ItemCountryBinding(
    override val root: ConstraintLayout,
    @JvmField val imgFlag: ImageView,
    @JvmField val container: ConstraintLayout,
    @JvmField val countryName: TextView,
    @JvmField val countryCode: TextView
) : ViewBinding
