package app.ui.binding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The binding of a card brand row (item_data_view): the brand's image and the view beside it. */
class ItemDataViewBinding(
    override val root: ConstraintLayout,
    @JvmField val cardImage: ImageView,
    @JvmField val dataList: View
) : ViewBinding
