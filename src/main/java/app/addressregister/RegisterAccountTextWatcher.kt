/*
 * Keeps the account form's validity flags on RegisterAccountActivity current as the user types,
 * with one watcher per field and kind choosing which flag onTextChanged sets. Every branch ends by
 * calling validateForm, so the whole form is re-checked after each edit. Kinds 1 and 2 only
 * trigger that re-check without setting a flag, and the other two callbacks do nothing.
 */
package app.addressregister

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.widget.EditText
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity

/**
 * Kinds 0 to 5 cover name, two unflagged fields, email, document and password, and any other value
 * is treated as password confirmation.
 */
class RegisterAccountTextWatcher(val activity: RegisterAccountActivity, val kind: Int) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {}

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                // Null or whitespace-only text counts as invalid, so "  " gives false.
                val valid = !(sequence == null || sequence.isBlank())
                activity.nameValid = valid
                activity.validateForm()
                // The threshold is strict: 18 characters keeps defaultTextSize, and 19 switches to
                // smallTextSize.
                val length: Int? = sequence?.length
                // Long names get a smaller font so they fit the field.
                if (length!! > 18) {
                    activity.binding.tieName.setTextSize(activity.smallTextSize)
                } else {
                    activity.binding.tieName.setTextSize(activity.defaultTextSize)
                }
                return
            }
            1 -> {
                activity.validateForm()
                return
            }
            2 -> {
                activity.validateForm()
                return
            }
            3 -> {
                if (sequence != null && !sequence.isBlank()) {
                    val tieEmail: EditText = activity.binding.tieEmail
                    val email = tieEmail.text.toString()
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        activity.emailValid = true
                        activity.validateForm()
                        return
                    }
                }
                // Reached for blank text or a non-matching address, this shows an error from a
                // string resource on the field and clears the flag before re-checking the form.
                activity.binding.tieEmail.setError(activity.getString(2131951962))
                activity.emailValid = false
                activity.validateForm()
                return
            }
            4 -> {
                val valid = !(sequence == null || sequence.isBlank())
                activity.documentValid = valid
                activity.validateForm()
                return
            }
            5 -> {
                val valid = !(sequence == null || sequence.isBlank())
                activity.passwordValid = valid
                activity.validateForm()
                return
            }
            else -> {
                val valid = !(sequence == null || sequence.isBlank())
                activity.passwordConfirmationValid = valid
                activity.validateForm()
                return
            }
        }
    }
}
