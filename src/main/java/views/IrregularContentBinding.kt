package views

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import databinding.cardColumn
import databinding.put

/** The content of the irregular vehicle card: icon, plate and the button that regularises it. */
class IrregularContentBinding(
    override val root: LinearLayout,
    @JvmField val vehicleIcon: ImageView,
    @JvmField val plateText: TextView,
    @JvmField val actionButton: Button
) : ViewBinding {
    companion object {
        @JvmStatic
        fun create(context: Context): IrregularContentBinding {
            val root = cardColumn(context)
            return IrregularContentBinding(root, root.put(ImageView(context)), root.put(TextView(context)), root.put(Button(context)))
        }
    }
}
