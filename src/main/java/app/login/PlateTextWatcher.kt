/*
 * Validates and steers plate entry on a NewVehicleFragment as a TextWatcher whose mode selects its
 * job. Modes 0 to 2 act on each change, recomputing the fragment's isPlateValid flag and then
 * calling updateContinueButton. Modes 3 and above act after each change, either moving focus or
 * trimming the digits field and switching its keyboard type.
 */
package app.login

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import widgets.AttributeResolver

class PlateTextWatcher(
    private val fragment: NewVehicleFragment,
    private val mode: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when(mode) {
            0 -> {
                with(fragment) {
                    // Letters field: valid once it holds exactly 3 characters and the digits field
                    // is not blank.
                    isPlateValid.set(
                        !s.isNullOrBlank() &&
                            !binding.editTextPlacaNumeros.text.isNullOrBlank() &&
                            s.length == 3
                    )
                    updateContinueButton()
                }
            }
            1 -> {
                with(fragment) {
                    // Same rule seen from the digits field: exactly 4 characters and a non-blank
                    // letters field of exactly 3 characters.
                    isPlateValid.set(
                        !binding.editTextBrazilFirst.text.isNullOrBlank() &&
                            binding.editTextBrazilFirst.text?.length == 3 &&
                            !s.isNullOrBlank() &&
                            s.length == 4
                    )
                    updateContinueButton()
                }
            }
            2 -> {
                with(fragment) {
                    // Foreign plate: any text of 5 or more characters counts as valid.
                    isPlateValid.set(!s.isNullOrBlank() && s.length >= 5)
                    updateContinueButton()
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when(mode) {
            0, 1, 2 -> {
            }
            3 -> {
                // Letters complete: move on to the digits field
                if (s != null && s.length == 3) {
                    with(fragment) {
                        binding.editTextPlacaNumeros.requestFocus()
                        // The first digits character must be a digit, so the numeric keyboard is
                        // set as focus arrives.
                        binding.editTextPlacaNumeros.inputType = InputType.TYPE_CLASS_NUMBER
                    }
                }
            }
            else -> {
                // Cuts the digits field to 4 characters; deleting inside afterTextChanged runs the
                // watcher again, and that pass finds length 4 and deletes nothing.
                if ((s?.length ?: 0) > 4 && s != null) {
                    s.delete(4, s.length)
                }
                val length = s?.length ?: 0
                with(fragment) {
                    // Only the second character may be a letter, so the keyboard switches to text there
                    when (length) {
                        0 -> binding.editTextPlacaNumeros.inputType = InputType.TYPE_CLASS_NUMBER
                        1 -> {
                            binding.editTextPlacaNumeros.inputType = InputType.TYPE_CLASS_TEXT
                            AttributeResolver.refreshInput(binding.editTextPlacaNumeros)
                        }
                        2, 3 -> binding.editTextPlacaNumeros.inputType = InputType.TYPE_CLASS_NUMBER
                    }
                    // Places the cursor after the last character once the input type may have
                    // changed.
                    binding.editTextPlacaNumeros.setSelection(s?.length ?: 0)
                }
            }
        }
    }

}
