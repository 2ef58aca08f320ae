package binding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the usage detail screen (DetailHistoricActivity), in the order it finds them. */
class CreditCardBrandViewHolder(
    val root: ConstraintLayout,
    val cadQtyLayout: ConstraintLayout,
    val descriptionLayout: ConstraintLayout,
    val codeLayout: ConstraintLayout,
    val timeLayout: ConstraintLayout,
    val startTimeLayout: ConstraintLayout,
    val validReceiptLayout: ConstraintLayout,
    val usageTimeLayout: ConstraintLayout,
    val endTimeLayout: ConstraintLayout,
    val backButton: ImageButton,
    val vehicleTypeImage: ImageView,
    val codeText: TextView,
    val dateText: TextView,
    val descriptionText: TextView,
    val endTimeText: TextView,
    val timeText: TextView,
    val startTimeText: TextView,
    val ticketLabelText: TextView,
    val plateText: TextView,
    val priceText: TextView,
    val cadQtyText: TextView,
    val receiptButton: TextView,
    val usageTimeText: TextView,
    val separatorView1: View,
    val separatorView2: View,
    val separatorView3: View,
    val separatorView4: View
)
