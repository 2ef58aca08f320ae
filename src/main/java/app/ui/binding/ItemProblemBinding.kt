package app.ui.binding

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The binding of a problem row to tick (item_problem). */
class ItemProblemBinding(
    override val root: ConstraintLayout,
    @JvmField val cbProblem: AppCompatCheckBox
) : ViewBinding
