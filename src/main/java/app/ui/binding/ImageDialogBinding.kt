package app.ui.binding

import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** The views of the transport card dialog (fragment_image): confirm, close, the card number and the card picture. */
class ImageDialogBinding(
    val root: ConstraintLayout,
    val confirmButton: MaterialButton,
    val closeButton: MaterialButton,
    val inputField: EditText,
    val imageView: AppCompatImageView
)
