package layouts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import databinding.cardColumn
import databinding.put

/** The back of an active car card: the credit, the alarm, options, more and the way back. */
class CarBackLayoutBinding(
    override val root: ConstraintLayout,
    @JvmField val creditText: TextView,
    @JvmField val alarmButton: TextView,
    @JvmField val optionButton: TextView,
    @JvmField val moreButton: TextView,
    @JvmField val flipButton: ImageView
) : ViewBinding {
    companion object {
        @JvmStatic
        fun create(context: Context): CarBackLayoutBinding {
            val root = ConstraintLayout(context)
            val column = cardColumn(context)
            root.addView(column)
            return CarBackLayoutBinding(
                root, column.put(TextView(context)), column.put(TextView(context)),
                column.put(TextView(context).apply { text = "Opções" }), column.put(TextView(context).apply { text = "Mais" }),
                column.put(ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_rotate) })
            )
        }

        /** Binds a back side laid out as create() builds it: a column holding the five views in order. */
        @JvmStatic
        fun bind(view: View): CarBackLayoutBinding {
            val root = view as ConstraintLayout
            val column = root.getChildAt(0) as ViewGroup
            return CarBackLayoutBinding(
                root, column.getChildAt(0) as TextView, column.getChildAt(1) as TextView,
                column.getChildAt(2) as TextView, column.getChildAt(3) as TextView, column.getChildAt(4) as ImageView
            )
        }
    }
}

/** The card of a vehicle whose usage is not active: plate and icon, the whole card clickable. */
class InactiveCarBinding(
    override val root: ConstraintLayout,
    @JvmField val container: ConstraintLayout,
    @JvmField val plateText: TextView,
    @JvmField val vehicleIcon: ImageView
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): InactiveCarBinding {
            val context = inflater.context
            val root = ConstraintLayout(context)
            val column = cardColumn(context)
            root.addView(column)
            return InactiveCarBinding(root, root, column.put(TextView(context)), column.put(ImageView(context)))
        }
    }
}
