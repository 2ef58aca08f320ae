package app.ui.binding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton

/**
 * The views of the new-vehicle form (fragment_new_vehicle): the vehicle types, the national and
 * international plate tabs, the Brazilian plate's letters (in layoutContent) and digits (in header),
 * the foreign plate, the continue button and its progress.
 */
class NewVehicleBinding(
    val root: ConstraintLayout,
    val recyclerViewTypes: RecyclerView,
    val nationalButton: Button,
    val internationalButton: Button,
    val layoutBrazilPlate: ConstraintLayout,
    val layoutContent: View,
    val editTextBrazilFirst: EditText,
    val header: View,
    val editTextPlacaNumeros: EditText,
    val layoutInternationalPlate: ConstraintLayout,
    val editTextForeign: EditText,
    val buttonContinue: MaterialButton,
    val progressBar: ProgressBar
) {
    companion object {
        /** Binds the form's views; a missing one throws naming its id. */
        @JvmStatic
        fun bind(view: View): NewVehicleBinding {
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return NewVehicleBinding(
                view as ConstraintLayout,
                find(R.id.rv_vehicle_types),
                find(R.id.bt_national_plate),
                find(R.id.bt_international_plate),
                find(R.id.layout_brazil_plate),
                find(R.id.layout_plate_letters),
                find(R.id.et_plate_letters),
                find(R.id.layout_plate_digits),
                find(R.id.et_plate_digits),
                find(R.id.layout_international_plate),
                find(R.id.et_plate_foreign),
                find(R.id.bt_vehicle_continue),
                find(R.id.pb_vehicle)
            )
        }
    }
}
