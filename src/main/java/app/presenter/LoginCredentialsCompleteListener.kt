package app.presenter

import app.tasks.CaptureCallbackHandle
import app.tasks.TaskCompleteListener
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity

/**
 * Both values of o behave the same. On success the result must be a String, or the cast throws,
 * and it is saved as the Firebase token. Failures are ignored.
 */
class LoginCredentialsCompleteListener(private val that: LoginCredentialsActivity, private val o: Int) : TaskCompleteListener {
    override fun onComplete(it: CaptureCallbackHandle) {
        when(o) {
            0 -> {
                if (it.isSuccessful()) {
                    that.getAppPreferenceHelper().saveFirebaseToken((it.getResult() as String).toString())
                }
            }
            else -> {
                if (it.isSuccessful()) {
                    that.getAppPreferenceHelper().saveFirebaseToken((it.getResult() as String).toString())
                }
            }
        }
    }

}
