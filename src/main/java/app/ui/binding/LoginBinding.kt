package app.ui.binding

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText

/**
 * The views of activity_login that LoginActivity binds through SettingsBinding2, under the names
 * and widget types LoginActivity and its listeners use.
 */
class LoginBinding(val views: SettingsBinding2) {
    // Back button.
    val rootLayout: AppCompatImageButton get() = views.rootLayout as AppCompatImageButton
    val primaryButton: MaterialButton get() = views.primaryButton as MaterialButton
    val headerBinding: IconRowBinding get() = views.recyclerText as IconRowBinding
    // Background image, tinted with the primary colour.
    val contentBinding: ImageView get() = views.contentText as ImageView
    // Clears the phone field.
    val listBinding: ImageView get() = views.listLayout as ImageView
    // Country flag: opens the country list.
    val contentLayout: AppCompatImageButton get() = views.contentLayout as AppCompatImageButton
    val scanPanelBinding: ProgressBar get() = views.panelButton as ProgressBar
    // "Remember me".
    val panelBinding: SwitchMaterial get() = views.scrollLayout as SwitchMaterial
    // Password.
    val infoBarBinding: TextInputEditText get() = views.overlayButton as TextInputEditText
    // Phone.
    val recyclerView: TextInputEditText get() = views.headerBinding as TextInputEditText
    // Forgot password label.
    val overlayView: TextView get() = views.infoBarText as TextView
    // Shows the password as plain text.
    val footerView: CheckBox get() = views.footerView as CheckBox
    // Legal / register text.
    val scrollView: TextView get() = views.scanPanelBar as TextView
}
