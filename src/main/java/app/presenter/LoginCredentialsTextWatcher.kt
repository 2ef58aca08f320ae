/*
 * Checks text typed into the credentials login form and refreshes the login button after each
 * change. Only onTextChanged does any work. There, o picks which state gets updated: the phone
 * flag, formReady, no flag, or the email check. Every branch ends with updateLoginButton, so the
 * button reflects the flags just stored.
 */
package app.presenter

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity

class LoginCredentialsTextWatcher(private val that: LoginCredentialsActivity, private val o: Int) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        when(o) {
            0 -> {

            }
        }
    }

    private fun checkPasswordFormat(editable: Editable?) {

    }

    private fun checkEmailFormat(editable: Editable?) {

    }

    private fun checkNameFormat(editable: Editable?) {

    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    private fun checkPhoneFormat(editable: Editable?) {

    }

    private fun onTextStarted(start: Int, before: Int, count: Int, char: CharSequence?) {}

    private fun onTextRemoved(start: Int, before: Int, count: Int, char: CharSequence?) {}

    private fun onTextReplaced(start: Int, before: Int, count: Int, char: CharSequence?) {}

    private fun onTextCounted(start: Int, before: Int, count: Int, char: CharSequence?) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        when(o) {
            0 -> {
                // The phone counts as validated once it holds any non-blank text; no format check
                // is applied here.
                that.phoneValidated.set(!charSequence.isNullOrBlank())
                that.updateLoginButton()
            }
            1 -> {
                // formReady follows whether the text is non-blank, so text made only of spaces
                // leaves it false.
                that.formReady = !charSequence.isNullOrBlank()
                that.updateLoginButton()
            }
            2 -> {
                // This branch sets no flag and only re-evaluates the button with the flags already
                // stored.
                that.updateLoginButton()
            }
            else -> {
                // The match uses tieEmail's current text, not charSequence. A match sets
                // emailValid, clears the error and returns. Blank or non-matching text
                // sets the error and clears emailValid.
                if(!charSequence.isNullOrBlank())
                    if(Patterns.EMAIL_ADDRESS.matcher(that.binding.tieEmail.text.toString()).matches()) {
                        that.emailValid = true
                        that.binding.tieEmail.error = null
                        that.updateLoginButton()
                        return
                    }
                that.emailValid = false
                that.binding.tieEmail.error = that.getString(R.string.invalid_email)
                that.updateLoginButton()
            }
        }
    }

}
