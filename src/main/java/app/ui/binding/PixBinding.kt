package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * The PIX code screen: copy buttons (QR image, code), the QR code and the PIX logo, and its texts in
 * id order: back label, payment history link, value label, value, instructions, expiration value and
 * label, subtitle, title (the wallet screen reads the same ids under these roles).
 */
class PixBinding(
    override val root: ConstraintLayout, @JvmField val btnCopyBinding: MaterialButton, @JvmField val btnCopyPixBinding: MaterialButton,
    @JvmField val ivCodePixBinding: ImageView, @JvmField val ivPixBinding: ImageView, @JvmField val buttonLabel: TextView,
    @JvmField val paymentHistoryLabelBinding: TextView, @JvmField val tvValueLabelBinding: TextView,
    @JvmField val tvValuePlaceholderBinding: TextView, @JvmField val tvInstructionsBinding: TextView,
    @JvmField val tvExpirationValueBinding: TextView, @JvmField val tvExpirationLabelBinding: TextView,
    @JvmField val scanLayoutBinding: TextView, @JvmField val btnSavePixBinding: TextView
) : ViewBinding
