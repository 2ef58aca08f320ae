/*
 * Drives the plate screen of a NewVehicleFragment through one click handler whose mode picks the
 * action: 0 selects Brazilian plate entry, 1 selects international entry, and any other value
 * submits. Both selection modes restyle the two type buttons, set the fragment's isBrazilPlate
 * flag, show one input layout and hide the other, re-anchor the continue button and clear the
 * hidden fields. Submitting hides the keyboard, builds the fragment's plate from the fields the
 * flag selects, and shows a confirmation dialog whose two buttons pass the answer to a
 * ResultDispatcher.
 */
package app.login

import android.app.AlertDialog
import android.content.Context
import android.view.View
import br.com.renvavex.plataformamobc.R
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.addressregister.ResultDispatcher

class PlateButtonClickListener(
    private val fragment: NewVehicleFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                with(fragment) {
                    with(binding) {
                        styleTypeButton(nationalButton, true)
                        styleTypeButton(internationalButton, false)
                        isBrazilPlate = true
                        layoutBrazilPlate.visibility = View.VISIBLE
                        layoutInternationalPlate.visibility = View.GONE
                        // The continue button is constrained below whichever plate layout is
                        // visible; reassigning layoutParams makes the view apply the changed
                        // constraint.
                        val params = buttonContinue.layoutParams as ConstraintLayout.LayoutParams
                        params.topToBottom = layoutBrazilPlate.id
                        buttonContinue.layoutParams = params
                        // Clearing the hidden field keeps stale text out of the plate built on
                        // submit, since submit reads only the fields of the selected type.
                        editTextForeign.text?.clear()
                    }
                }
            }
            1 -> {
                with(fragment) {
                    with(binding) {
                        styleTypeButton(internationalButton, true)
                        styleTypeButton(nationalButton, false)
                        isBrazilPlate = false
                        layoutBrazilPlate.visibility = View.GONE
                        layoutInternationalPlate.visibility = View.VISIBLE
                        val params = buttonContinue.layoutParams as ConstraintLayout.LayoutParams
                        params.topToBottom = layoutInternationalPlate.id
                        buttonContinue.layoutParams = params
                        editTextBrazilFirst.text?.clear()
                        editTextPlacaNumeros.text?.clear()
                    }
                }
            }
            else -> {
                with(fragment) {
                    val currentActivity = activity
                    if (currentActivity != null) {
                        // The keyboard is hidden only when the fragment has an activity and some
                        // view holds focus, and it is dismissed before the dialog appears.
                        val view = currentActivity.currentFocus
                        if (view != null) {
                            val imm = currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(view.windowToken, 0)
                        }
                    }
                    with(binding) {
                        // A Brazilian plate is the letters field followed by the digits field, so
                        // "ABC" and "1D23" give "ABC1D23"; a foreign plate is the single field's
                        // text.
                        if (isBrazilPlate) {
                            plate = editTextBrazilFirst.text.toString()
                            plate += editTextPlacaNumeros.text
                        } else {
                            plate = editTextForeign.text.toString()
                        }
                        // Local copies fix the plate and type read at this click for the layout
                        // choice and the dialog text.
                        val tempLicensePlate = plate
                        val tempTypePlate = isBrazilPlate
                        val dispatcher = ResultDispatcher(fragment, 7)
                        // International plate, Mercosul plate (letter at index 4) or old Brazilian plate
                        val view = if (!tempTypePlate) {
                            layoutInflater.inflate(2131558577, null)
                        } else if (tempLicensePlate.length > 6 && Character.isLetter(tempLicensePlate[4])) {
                            layoutInflater.inflate(2131558579, null)
                        } else {
                            layoutInflater.inflate(2131558578, null)
                        }
                        val dialog = AlertDialog.Builder(requireContext()).setView(view).create()
                        val textView = view.findViewById<TextView>(R.id.text_message)
                        textView.text = tempLicensePlate
                        val satisfiedButton = view.findViewById<Button>(R.id.button_satisfied)
                        val dissatisfiedButton = view.findViewById<Button>(R.id.button_dissatisfied)
                        // Both buttons share the dispatcher and dialog and differ only by the
                        // flag: 1 for satisfied and 0 for dissatisfied.
                        satisfiedButton.setOnClickListener(PlateConfirmClickListener(dispatcher, dialog, 1))
                        dissatisfiedButton.setOnClickListener(PlateConfirmClickListener(dispatcher, dialog, 0))
                        dialog.show()
                    }
                }
            }
        }
    }
}
