package app.ui.binding

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The views of the profile edit form that ProfileEditActivity looks up. */
class ProfileEditBinding(
    val root: ScrollView,
    val btUpdateEdit: MaterialButton,
    // The section shown when the screen is opened with a mode extra.
    val layoutMode: ConstraintLayout,
    val edCnpjProfile: TextInputEditText,
    val edCpfProfile: TextInputEditText,
    val edEmailProfile: TextInputEditText,
    val edPhoneProfile: TextInputEditText,
    val edProfileName: TextInputEditText,
    val edtDobProfile: TextInputEditText,
    val btnBack: ImageButton,
    val layoutGender: ConstraintLayout,
    val progressBar: ProgressBar,
    val spGender: AppCompatSpinner,
    val tilCnpj: TextInputLayout,
    val tilCpf: TextInputLayout,
    val tilDob: TextInputLayout,
    val tilName: TextInputLayout,
    val tvDescription: TextView,
    val tvTitle: TextView,
    val viewSeparator: View
)
