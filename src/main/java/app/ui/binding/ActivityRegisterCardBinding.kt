package app.ui.binding

import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.LayoutBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The card registration screen (layout activity_register_card); RegisterCardActivity looks the views up. */
class ActivityRegisterCardBinding(
    val rootView: ConstraintLayout,
    val btRegisterCard: MaterialButton,
    val cbPrimary: CheckBox,
    val switchOption: SwitchMaterial,
    val cbSecondary: CheckBox,
    val layoutFocus: ConstraintLayout,
    val backButton: ImageButton,
    val progressBar: ProgressBar,
    val rvCards: RecyclerView,
    val tieditExpires: TextInputEditText,
    val tieditNameCard: TextInputEditText,
    val tieditNumberCard: TextInputEditText,
    val tieditSecurityCode: TextInputEditText,
    val layoutNameCard: TextInputLayout,
    val layoutNumberCard: TextInputLayout,
    val description: TextView,
    val title: TextView
) : LayoutBinding {
    override val root: View
        get() = rootView
}
