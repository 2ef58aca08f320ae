/*
 * Reacts to a checkbox toggle on the account-creation screen in one of two ways, picked by the
 * action code fixed at construction. With CHECK_PASSWORD it switches the password field between
 * masked and plain text and recolours the terms-of-use checkbox text. With any other code it
 * writes a gender value and the isImageUnset flag to the activity, then asks it to refresh the
 * login button.
 */
package app.createaccount.listeners

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import androidx.core.content.ContextCompat

class CreateAccountCheckListener(
    private val activity: CreateAccountActivity,
    private val action: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (action) {
            CHECK_PASSWORD -> {
                activity.binding.apply {
                    // Unchecked masks the password with PasswordTransformationMethod, and the
                    // terms-of-use text turns to the hints colour; checked uses
                    // HideReturnsTransformationMethod, which leaves the characters visible, and
                    // the text turns white.
                    if (!isChecked) {
                        content.tiePassword.transformationMethod = PasswordTransformationMethod.getInstance()
                        content.cbTermsOfUse.setTextColor(ContextCompat.getColor(activity, R.color.hints))
                    } else {
                        content.tiePassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        content.cbTermsOfUse.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    }
                }
            }
            else -> {
                // Checked stores MAN ("S") and unchecked stores WOMAN ("N"); the same isChecked
                // value also goes into isImageUnset, and updateLoginButton runs after both writes
                // so it sees the new state.
                activity.gender = if (isChecked) Companion.MAN else Companion.WOMAN
                activity.isImageUnset = isChecked
                activity.updateLoginButton()
            }
        }
    }

    /**
     * Only CHECK_PASSWORD selects the password branch; every other action value falls to the
     * gender branch.
     */
    companion object {
        // Action types:
        private const val CHECK_PASSWORD                = 0
        // Strings and action-specific constants:
        private const val MAN                           = "S"
        private const val WOMAN                         = "N"
    }
}
