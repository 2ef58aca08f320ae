package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The wallet payment screen: the QR button, the wallet's logo and QR code, and its texts. */
class ObmeRixBinding(
    override val root: ConstraintLayout, @JvmField val buttonView: MaterialButton, @JvmField val obmerixLogo: ImageView,
    @JvmField val qrCodeView: ImageView, @JvmField val backLabel: TextView, @JvmField val historyLabel: TextView,
    @JvmField val valueLabel: TextView, @JvmField val descriptionView: TextView, @JvmField val expirationValue: TextView,
    @JvmField val expirationLabel: TextView, @JvmField val subtitleView: TextView, @JvmField val titleView: TextView
) : ViewBinding
