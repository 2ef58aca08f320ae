/*
 * Tracks the address fields on RegisterAddressActivity: for kinds 0 to 4, onTextChanged sets the
 * street, number, neighborhood, city or state flag and calls updateLoginButton. Any other kind is
 * the postal-code watcher, which ignores onTextChanged and instead delays a lookup from
 * afterTextChanged through the activity's handler. It keeps the pending runnable in zipLookup so a
 * later edit can cancel it.
 */
package app.addressregister

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import app.presenter.ActionRunnable
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity

class RegisterAddressTextWatcher(val activity: RegisterAddressActivity, val kind: Int) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0, 1, 2, 3, 4 -> {}
            else -> {
                val handler: Handler = activity.handler
                // Once nine characters are typed, schedule the lookup, replacing any pending one.
                if (editable != null && editable.length == 9) {
                    // Removing the earlier runnable first means that reaching nine characters
                    // twice within 1.5 s runs only one lookup, 1.5 s after the last such edit.
                    val pending = activity.zipLookup
                    if (pending != null) {
                        handler.removeCallbacks(pending)
                    }
                    val runnable = ActionRunnable(activity, 16)
                    activity.zipLookup = runnable
                    handler.postDelayed(runnable, 1500L)
                }
            }
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                // Null or whitespace-only text clears the flag, so the button state follows the
                // field's content.
                val valid = !(sequence == null || sequence.isBlank())
                activity.streetValid = valid
                activity.updateLoginButton()
                return
            }
            1 -> {
                val valid = !(sequence == null || sequence.isBlank())
                activity.numberValid = valid
                activity.updateLoginButton()
                return
            }
            2 -> {
                val valid = !(sequence == null || sequence.isBlank())
                activity.neighborhoodValid = valid
                activity.updateLoginButton()
                return
            }
            3 -> {
                val valid = !(sequence == null || sequence.isBlank())
                activity.cityValid = valid
                activity.updateLoginButton()
                return
            }
            4 -> {
                val valid = !(sequence == null || sequence.isBlank())
                activity.stateValid = valid
                activity.updateLoginButton()
                return
            }
            else -> return
        }
    }
}
