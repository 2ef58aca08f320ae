package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The boleto screen: copy and share buttons, the back title, the boleto's texts (in id order) and two dividers. */
class BarcodeBinding(
    override val root: ConstraintLayout, @JvmField val primaryButton: MaterialButton, @JvmField val secondaryButton: MaterialButton,
    @JvmField val title: TextView, @JvmField val caption: TextView, @JvmField val hint: TextView, @JvmField val label: TextView,
    @JvmField val subtitle: TextView, @JvmField val summary: TextView, @JvmField val firstDivider: View, @JvmField val secondDivider: View
) : ViewBinding
