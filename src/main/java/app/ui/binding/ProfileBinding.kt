package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The views of the profile layout that ProfileFragment looks up; the trailing views are the
 * dividers between the rows, in id order.
 */
class ProfileBinding(
    val rootLayout: ConstraintLayout,
    val clAddress: ConstraintLayout,
    val clDeleteAccount: ConstraintLayout,
    val profileImage: CircleImageView,
    val loading: LoadingBinding,
    val tvAddress: TextView,
    val tvBirthDate: TextView,
    val tvCity: TextView,
    val tvCpf: TextView,
    val tvDistrict: TextView,
    val tvDeleteAccountDock: TextView,
    val tvEdit: MaterialTextView,
    val tvEmail: TextView,
    val tvDeleteAccountFloat: TextView,
    val tvOption: TextView,
    val tvComplement: TextView,
    val tvNumber: TextView,
    val tvPhone: TextView,
    val tvGender: TextView,
    val tvName: TextView,
    val tvState: TextView,
    val tvVerifityCpf: TextView,
    val tvVerifityEmail: TextView,
    val tvVerifityPhone: TextView,
    val tvZipcode: TextView,
    val view: View,
    val view1: View,
    val viewAddress: View,
    val viewBirthDate: View,
    val viewCity: View,
    val viewComplement: View,
    val viewCpf: View,
    val viewDistrict: View,
    val viewEmail: View,
    val viewGender: View,
    val viewName: View,
    val viewNumber: View,
    val viewPhone: View,
    val viewState: View,
    val viewZipcode: View,
    val viewBottom: View,
    val viewBottom1: View
) {
    val root: ConstraintLayout get() = rootLayout
}
