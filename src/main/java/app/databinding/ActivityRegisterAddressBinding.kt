package app.databinding

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/** The views of activity_register_address (the zipcode step) that RegisterAddressActivity looks up. */
class ActivityRegisterAddressBinding(
    val rootLayout: ConstraintLayout,
    val btBack: AppCompatImageButton,
    val btCreateAccount: MaterialButton,
    val ivBackground: ImageView,
    val progressBar: ProgressBar,
    val tieBairro: TextInputEditText,
    val tieCep: TextInputEditText,
    val tieCidade: TextInputEditText,
    val tieComplemento: TextInputEditText,
    val tieEstado: TextInputEditText,
    val tieNumero: TextInputEditText,
    val tieStreet: TextInputEditText
)
