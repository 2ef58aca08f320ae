package app.presenter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.cytador.ui.CytaDorFragment
import app.problems.ForgotPasswordDialog
import app.problems.PasswordFragment
import app.problems.TokenValidationDialog
/* library half (imports of onQueryChanged below): kept out of compilation
import app.util.NavigationHelper
*/
import ui.ViewUtils
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterPhoneActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
/* library half (import of onQueryChanged below): kept out of compilation
import v3.i_2
*/

/**
 * Text watcher shared by several screens; [screenId] selects how a text change is handled.
 */
class FieldTextWatcher(val target: View.OnCreateContextMenuListener, val screenId: Int) : TextWatcher {

    /**
     * screenId maps to different handlers here than in onTextChanged (0 is email here, password
     * there). Every handler called here has an empty body.
     */
    override fun afterTextChanged(s: Editable?) {
        when (screenId) {
            0 -> onEmailEdited(s)
            1 -> onPasswordEdited(s)
            2 -> onPhoneEdited(s)
            3 -> onCardEdited(s)
            4 -> onNameEdited(s)
            5 -> onPinEdited(s)
            6 -> onAddressEdited(s)
            7 -> onDateEdited(s)
            8 -> onDocumentEdited(s)
            9 -> onCodeEdited(s)
            10 -> onLabelEdited(s)
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (screenId) {

        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Each branch casts target to one concrete screen class, so a screenId paired with any
        // other target throws ClassCastException. Any value outside 0..9, including 10, goes to
        // the ElderlyActivity handler.
        when (screenId) {
            0 -> onPasswordTextChanged(start, before, count, s)
            1 -> onCodeTextChanged(start, before, count, s)
            2 -> onPhoneTextChanged(start, before, count, s)
            3 -> onCardTextChanged(start, before, count, s)
            4 -> onPinTextChanged(start, before, count, s)
            5 -> onNameTextChanged(start, before, count, s)
            6 -> onInputChanged(start, before, count, s)
            7 -> onFilterTextChanged(start, before, count, s)
            8 -> onSearchTextChanged(start, before, count, s)
            9 -> onQueryChanged(start, before, count, s)
            else -> onEmailTextChanged(start, before, count, s)
        }
    }

    private fun onEmailEdited(s: Editable?) {

    }

    private fun onPasswordEdited(s: Editable?) {

    }

    private fun onLabelEdited(s: Editable?) {

    }

    private fun onAddressEdited(s: Editable?) {

    }

    private fun onNameEdited(s: Editable?) {

    }

    private fun onPhoneEdited(s: Editable?) {

    }

    private fun onCardEdited(s: Editable?) {

    }

    private fun onPinEdited(s: Editable?) {

    }

    private fun onDocumentEdited(s: Editable?) {

    }

    private fun onCodeEdited(s: Editable?) {

    }

    private fun onDateEdited(s: Editable?) {

    }

    private fun onInputChanged(start: Int, before: Int, count: Int, s: CharSequence?) {
        val dialog = (target as TokenValidationDialog)
        // Null or whitespace-only text keeps confirm disabled.
        if (s != null && !s.isBlank()) dialog.setAcceptButtonEnabled(true) else dialog.setAcceptButtonEnabled(false)
    }

    private fun onFilterTextChanged(start: Int, before: Int, count: Int, s: CharSequence?) {
        (target as CytaDorFragment).cytaDorAdapter.getFilter().filter(s.toString())
    }

    private fun onEmailTextChanged(start: Int, before: Int, count: Int, s: CharSequence?) {
        val signupFragment = (target as ElderlyActivity)
        // sendEnabled is stored first and the button is then set from it, so the two always agree.
        signupFragment.sendEnabled = !s.isNullOrBlank()
        val binding = signupFragment.binding
        ViewUtils.setButtonEnabled(binding.btSend, signupFragment.sendEnabled)
    }

    private fun onPasswordTextChanged(start: Int, before: Int, count: Int, s: CharSequence?) {
        val signupFragment = (target as NewPasswordActivity)
        signupFragment.formValid.set(!s.isNullOrBlank())
        signupFragment.updateLoginButton()
    }

    private fun onNameTextChanged(start: Int, before: Int, count: Int, s: CharSequence?) {
        val signupFragment = (target as ForgotPasswordDialog)
        signupFragment.isValid.set(!s.isNullOrBlank())
        signupFragment.updateLoginButton()
    }

    private fun onPhoneTextChanged(start: Int, before: Int, count: Int, s: CharSequence?) {
        val signupFragment = (target as RegisterPhoneActivity)
        signupFragment.validationEnabled.set(!s.isNullOrBlank())
        signupFragment.updateLoginButton()
    }

    private fun onCardTextChanged(start: Int, before: Int, count: Int, s: CharSequence?) {
        val signupFragment = (target as RegisterCardActivity)
        signupFragment.isFormReady = !s.isNullOrBlank()
        signupFragment.updateLoginButton()
    }

    private fun onPinTextChanged(start: Int, before: Int, count: Int, s: CharSequence?) {
        val signupFragment = (target as PasswordFragment)
        // Reads statusView's own text rather than s. The code is valid only at exactly 6
        // characters, so 5 or 7 characters give false.
        if ((signupFragment.binding.statusView as TextInputLayout).editText?.text != null && (signupFragment.binding.statusView as TextInputLayout).editText?.text?.length == 6) signupFragment.codeValid.set(true) else signupFragment.codeValid.set(false)
        signupFragment.updateLoginButton()
    }

    private fun onCodeTextChanged(start: Int, before: Int, count: Int, s: CharSequence?) {
        val activity = (target as PromotionalCodeActivity)
        activity.sendEnabled = !s.isNullOrBlank()
        val binding = activity.binding
        ViewUtils.setButtonEnabled(binding.btSend as MaterialButton, activity.sendEnabled)
    }

    // Enables the positive button and tints the input depending on the entered length.
    private fun onQueryChanged(start: Int, before: Int, count: Int, s: CharSequence?) {
        /* library half (material-dialogs' input dialog watcher; the served dialog does this work): kept out of compilation
        // Throws if this watcher is called with null text.
        val length = s!!.toString().length
        val dialog = (target as i_2)
        val builder = dialog.c
        val emptyDisabled: Boolean
        // When builder.J is set, empty input never disables the button.
        if (!builder.J) {
            emptyDisabled = length == 0
            dialog.l.isEnabled = !emptyDisabled
        } else {
            emptyDisabled = false
        }
        if (dialog.j != null) {
            // Hidden on every edit whenever present.
            dialog.j.visibility = View.GONE
            // Example: with J false, length 0 gives disabled, tint 0 and the button off; length 3
            // gives tint builder.n and the button on.
            val disabled = emptyDisabled && length == 0 || length < -1
            val color = if (!disabled) builder.n else 0
            NavigationHelper.applyTint(dialog.g, color)
            // Overrides the enabled state set above whenever dialog.j exists.
            dialog.l.isEnabled = !disabled
        }
        */
    }

    private fun onSearchTextChanged(start: Int, before: Int, count: Int, s: CharSequence?) {
        (target as FlagActivity).flagAdapter.countryFilter.filter(s.toString())
    }
}
