package app.ui.binding

import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The views of the new-password dialog (CodeEntryFragment): the new password (input2) and its
 * confirmation (input1, inside inputLayout), the seven password-rule icons in rule order, and the
 * confirm button.
 */
class AddressBinding(
    val rootLayout: ConstraintLayout,
    val btConfirm: MaterialButton,
    val cepAddressImage: ImageView,
    val residenceAddressImage: ImageView,
    val numberAddressImage: ImageView,
    val cityAddressImage: ImageView,
    val employedAddressImage: ImageView,
    val voterAddressImage: ImageView,
    val criminalAddressImage: ImageView,
    val scrollView: ScrollView,
    val input1: TextInputEditText,
    val input2: TextInputEditText,
    val inputLayout: TextInputLayout,
    val toolbar: Toolbar,
    val titleView: TextView,
    val subtitleView: TextView
) {
    val root: ConstraintLayout get() = rootLayout

    /** The new password, as the confirm click reads it. */
    val passwordInput: TextInputEditText get() = input2

    /** The confirmation's layout, as the confirm click reads it. */
    val confirmPasswordLayout: TextInputLayout get() = inputLayout
}
