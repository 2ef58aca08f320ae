package binding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The buy-credits screen: confirm button, back and clear buttons, the values grid, title and totals. */
class BikeTypeBinding(
    override val root: ConstraintLayout, @JvmField val actionButton: MaterialButton, @JvmField val backButton: ImageButton,
    @JvmField val closeButton: ImageView, @JvmField val valuesList: RecyclerView, @JvmField val titleText: TextView,
    @JvmField val tvDiscount: TextView, @JvmField val tvTotal: TextView, @JvmField val bottomView: View
) : ViewBinding
