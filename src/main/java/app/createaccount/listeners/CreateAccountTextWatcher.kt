/*
 * Updates the form state of CreateAccountActivity as the user types into one of its fields; the
 * action code given at construction picks the field. The before and after callbacks dispatch to
 * per-step hooks whose bodies are empty, so all the work happens in onTextChanged. Depending on
 * the step it sets a presence flag such as isDocumentSet, isPassportAvailable or isAddress, checks
 * the email, or resizes the name field. Every path calls updateLoginButton so the button follows
 * the latest flags.
 */
package app.createaccount.listeners

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity

class CreateAccountTextWatcher(
    private val activity: CreateAccountActivity,
    private val action: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (action) {
            STEP_ONE -> beforeChangeStep1(start, count, after, s)
            STEP_TWO -> beforeChangeStep2(start, count, after, s)
            STEP_THREE -> beforeChangeStep3(start, count, after, s)
            STEP_FOUR -> beforeChangeStep4(start, count, after, s)
            STEP_FIVE -> beforeChangeStep5(start, count, after, s)
            STEP_SIX -> beforeChangeStep6(start, count, after, s)
            STEP_SEVEN -> beforeChangeStep7(start, count, after, s)
            else -> return
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (action) {
            STEP_ONE -> {
                // A value counts as set only when it has at least one non-whitespace character, so
                // "   " gives false.
                activity.isDocumentSet = !(s.isNullOrEmpty() || s.isBlank())
                activity.updateLoginButton()
                // long input gets the smaller text size
                if (s?.length!! > 18) {
                    activity.binding.content.tieName.textSize = activity.PaDdiNG_DP
                } else {
                    activity.binding.content.tieName.textSize = activity.MArgin_DP
                }
                return
            }
            STEP_TWO -> {
                activity.updateLoginButton()
                return
            }
            STEP_THREE -> {
                // This writes the same isPassportAvailable flag that the radio listener sets on a
                // document-type switch, so whichever runs last decides its value.
                activity.isPassportAvailable = !(s.isNullOrEmpty() || s.isBlank())
                activity.updateLoginButton()
                return
            }
            STEP_FOUR -> {
                activity.updateLoginButton()
                return
            }
            STEP_FIVE -> {
                activity.isAddress = !(s.isNullOrEmpty() || s.isBlank())
                activity.updateLoginButton()
                return
            }
            STEP_SIX -> {
                activity.apply {
                    if(!(s.isNullOrEmpty() || s.isBlank())) {
                        if(Patterns.EMAIL_ADDRESS.matcher(binding.content.tieEmail.text.toString()).matches()) {
                            isImageSet = true
                            activity.updateLoginButton()
                            // Because apply is inline, this return exits onTextChanged itself, so
                            // a valid address skips the error below.
                            return
                        }
                    }
                    // Reached for empty or non-matching text: the field shows invalid_email and
                    // isImageSet is cleared before the button refresh.
                    activity.binding.content.tieEmail.error = getString(R.string.invalid_email)
                    isImageSet = false
                    activity.updateLoginButton()
                }
                return
            }
            else -> {
                // STEP_SEVEN has no branch of its own here, so it and any unknown code only
                // refresh the login button.
                activity.updateLoginButton()
                return
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (action) {
            STEP_ONE -> afterChangeStep1(s)
            STEP_TWO -> afterChangeStep2(s)
            STEP_THREE -> afterChangeStep3(s)
            STEP_FOUR -> afterChangeStep4(s)
            STEP_FIVE -> afterChangeStep5(s)
            STEP_SIX -> afterChangeStep6(s)
            STEP_SEVEN -> afterChangeStep7(s)
            else -> return
        }
    }

    /**
     * These hooks receive the callback arguments but do nothing, so beforeTextChanged has no
     * effect for any step.
     */
    private fun beforeChangeStep1(start: Int, count: Int, after: Int, s: CharSequence?){}
    private fun beforeChangeStep2(start: Int, count: Int, after: Int, s: CharSequence?){}
    private fun beforeChangeStep3(start: Int, count: Int, after: Int, s: CharSequence?){}
    private fun beforeChangeStep4(start: Int, count: Int, after: Int, s: CharSequence?){}
    private fun beforeChangeStep5(start: Int, count: Int, after: Int, s: CharSequence?){}
    private fun beforeChangeStep6(start: Int, count: Int, after: Int, s: CharSequence?){}
    private fun beforeChangeStep7(start: Int, count: Int, after: Int, s: CharSequence?){}

    /**
     * These are empty as well, so afterTextChanged never changes the Editable.
     */
    private fun afterChangeStep1(s: Editable?){}
    private fun afterChangeStep2(s: Editable?){}
    private fun afterChangeStep3(s: Editable?){}
    private fun afterChangeStep4(s: Editable?){}
    private fun afterChangeStep5(s: Editable?){}
    private fun afterChangeStep6(s: Editable?){}
    private fun afterChangeStep7(s: Editable?){}

    companion object {
        // Action types:
        private const val STEP_ONE                      = 0
        private const val STEP_TWO                      = 1
        private const val STEP_THREE                    = 2
        private const val STEP_FOUR                     = 3
        private const val STEP_FIVE                     = 4
        private const val STEP_SIX                      = 5
        private const val STEP_SEVEN                    = 6
    }
}
