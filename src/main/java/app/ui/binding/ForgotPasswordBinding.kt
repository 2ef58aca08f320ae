package app.ui.binding

import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

/**
 * The views of the forgot-password document dialog (dialog_cpf): the two contact types, the
 * country flag, the input, the type's description (tvError) and the confirm button.
 */
class ForgotPasswordBinding(
    val root: ConstraintLayout,
    val btConfirm: MaterialButton,
    val ivFlag: AppCompatImageButton,
    val rbFirst: RadioButton,
    val rbSecond: RadioButton,
    val scrollView: ScrollView,
    val inputLayout: TextInputLayout,
    val toolbar: Toolbar,
    val tvError: TextView,
    val tvSubtitle: TextView,
    val tvTitle: TextView
) {
    // The names the type click (ActionClickListener kind 10) reads them under.
    val radioFirstOption: RadioButton get() = rbFirst
    val radioSecondOption: RadioButton get() = rbSecond
    val tvTypeDescription: TextView get() = tvError
    val tilInput: TextInputLayout get() = inputLayout
    val btnCountry: AppCompatImageButton get() = ivFlag
    val btnContinue: MaterialButton get() = btConfirm
}
