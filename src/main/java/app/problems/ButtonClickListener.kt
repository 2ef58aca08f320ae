/*
 * Handles a click in one of two modes picked by `seed`, and both modes act only when the
 * fragment's activity is a `NewPasswordActivity`. With 0 it closes the current fragment and asks
 * for a new password for the typed email or phone. With any other value it sends the typed code,
 * together with a stored request token, for validation.
 */
package app.problems

import android.util.Log
import android.view.View
import api.request.ValidateCodeRequest
import app.ui.helpers.TimerUtils
import app.util.unmask
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import com.google.android.material.textfield.TextInputLayout

class ButtonClickListener(val fragment: PasswordFragment, val seed: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (seed) {
            0 -> {
                // A safe cast, so if the host is any other activity the click does nothing.
                val activity = fragment.activity as? NewPasswordActivity
                activity?.let {
                    it.supportFragmentManager.popBackStack()

                    // Email input is sent as typed, while any other type goes through `unmask`
                    // first. Kotlin's `toString()` on a null `editText` gives the text "null", not
                    // an empty string.
                    val phoneOrEmail = if (it.selectedType == "EMAIL") {
                        (it.binding.tilInput as TextInputLayout).editText?.text.toString()
                    } else {
                        unmask((it.binding.tilInput as TextInputLayout).editText?.text.toString())
                    }
                    it.sendNewPassword(phoneOrEmail, it.selectedType)
                }
            }

            else -> {
                val response = fragment.appPreferenceHelper.newPassword
                // If the stored response or any link in the chain is null, `toString()` makes the
                // token the literal text "null".
                val token = response?.response?.layoutCellphone?.requestToken.toString()
                // `binding!!` runs outside the try, so the fragment's view must still exist when
                // this is clicked.
                val code = (fragment.binding!!.statusView as TextInputLayout).editText?.text.toString()
                val activity = fragment.activity as? NewPasswordActivity
                activity?.let {
                    try {
                        // With no network nothing is sent and an error message is shown instead.
                        if (TimerUtils.isNetworkConnected(it)) {
                            val validateCodeRequest = ValidateCodeRequest(token, code)
                            it.presenterNewPassword.validateCode(validateCodeRequest)
                        } else {
                            it.showError(TimerUtils.createErrorMessage(it))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        it.showError(TimerUtils.createEmptyErrorMessage(it))
                    }
                }
            }
        }
    }
}
