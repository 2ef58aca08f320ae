package databinding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import layouts.CarBackLayoutBinding
import views.IrregularContentBinding

// The vehicle cards of the map's pager (CarView). Their views are built here in a vertical stack.

internal fun cardColumn(context: Context): LinearLayout = LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

internal fun <T : View> LinearLayout.put(view: T): T {
    addView(view)
    return view
}

/** The front of an active car card: status, plate, icon, timer and the finish/renew/action buttons. */
class ActiveCarFrontBinding(
    override val root: ConstraintLayout,
    @JvmField val statusText: TextView,
    @JvmField val plateText: TextView,
    @JvmField val vehicleIcon: ImageView,
    @JvmField val timeText: TextView,
    @JvmField val chronometer: Chronometer,
    @JvmField val finishButton: Button,
    @JvmField val renewButton: Button,
    @JvmField val actionButton: Button,
    @JvmField val flipButton: ImageView
) : ViewBinding {
    // The buttons the map enables again once an activation answer arrives.
    val primaryAction: Button get() = finishButton
    val secondaryAction: Button get() = renewButton

    companion object {
        @JvmStatic
        fun create(context: Context): ActiveCarFrontBinding {
            val root = ConstraintLayout(context)
            val column = cardColumn(context)
            root.addView(column)
            return ActiveCarFrontBinding(
                root, column.put(TextView(context)), column.put(TextView(context)), column.put(ImageView(context)),
                column.put(TextView(context)), column.put(Chronometer(context)), column.put(Button(context)),
                column.put(Button(context)), column.put(Button(context)),
                column.put(ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_rotate) })
            )
        }
    }
}

/** An active car card with its front and back sides; the back starts hidden. */
class ActiveCarCardBinding(
    override val root: LinearLayout,
    @JvmField val layoutActiveCarFront: ActiveCarFrontBinding,
    @JvmField val layoutActiveCarBack: CarBackLayoutBinding
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ActiveCarCardBinding {
            val context = inflater.context
            val root = cardColumn(context)
            val front = ActiveCarFrontBinding.create(context)
            root.addView(front.root)
            val back = CarBackLayoutBinding.create(context)
            root.addView(back.root)
            back.root.visibility = View.GONE
            // The page keeps its front as its binding: the map enables its buttons (AttributeResolver).
            root.tag = front
            return ActiveCarCardBinding(root, front, back)
        }
    }
}

/** The add-vehicle card (or the card of a vehicle without usage): one button. */
class CardLayoutBinding(override val root: ViewGroup, @JvmField val button: Button) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CardLayoutBinding {
            val root = cardColumn(inflater.context)
            return CardLayoutBinding(root, root.put(Button(inflater.context).apply { text = "+" }))
        }

        // The add card whose button opens the vehicle's detail.
        @JvmStatic
        fun inflateAction(inflater: LayoutInflater, parent: ViewGroup?): CardLayoutBinding = inflate(inflater, parent)
    }
}

/** The content of the compact active card: plate, finish and renew buttons. */
class ParkingItemBinding(
    override val root: LinearLayout,
    @JvmField val plateText: TextView,
    @JvmField val finishButton: Button,
    @JvmField val renewButton: Button
) : ViewBinding {
    val primaryAction: Button get() = finishButton

    companion object {
        @JvmStatic
        fun create(context: Context): ParkingItemBinding {
            val root = cardColumn(context)
            return ParkingItemBinding(root, root.put(TextView(context)), root.put(Button(context)), root.put(Button(context)))
        }
    }
}

/** A card holding one content: the compact active card or the irregular card. */
class CarContentCardBinding(override val root: LinearLayout, @JvmField val content: Any) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CarContentCardBinding {
            val root = cardColumn(inflater.context)
            val content = ParkingItemBinding.create(inflater.context)
            root.addView(content.root)
            root.tag = content
            return CarContentCardBinding(root, content)
        }

        @JvmStatic
        fun inflateIrregular(inflater: LayoutInflater, parent: ViewGroup?): CarContentCardBinding {
            val root = cardColumn(inflater.context)
            val content = IrregularContentBinding.create(inflater.context)
            root.addView(content.root)
            return CarContentCardBinding(root, content)
        }
    }
}
