package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton

/** The views of the profile address form (activity_profile_address): the address fields, back, save and its progress. */
class ProfileAddressBinding(
    val root: ConstraintLayout,
    val backButton: ImageButton,
    val zipcode: EditText,
    val address: EditText,
    val number: EditText,
    val additionalInformation: EditText,
    val district: EditText,
    val city: EditText,
    val state: EditText,
    val btUpdateEdit: MaterialButton,
    val progressBar: ProgressBar
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProfileAddressBinding {
            val view = inflater.inflate(R.layout.activity_profile_address, null, false)
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ProfileAddressBinding(
                view as ConstraintLayout, find(R.id.bt_address_back),
                find(R.id.et_address_zipcode), find(R.id.et_address_street), find(R.id.et_address_number),
                find(R.id.et_address_complement), find(R.id.et_address_district), find(R.id.et_address_city),
                find(R.id.et_address_state), find(R.id.bt_address_save), find(R.id.pb_address)
            )
        }
    }
}
