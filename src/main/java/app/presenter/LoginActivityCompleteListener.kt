package app.presenter

import app.tasks.CaptureCallbackHandle
import app.tasks.TaskCompleteListener
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity

/**
 * Both values of o behave the same. On success the result must be a String, or the cast throws,
 * and it is stored as the Firebase token. Failed tasks are ignored.
 */
class LoginActivityCompleteListener(private val that: LoginActivity, private val o: Int) : TaskCompleteListener {
    override fun onComplete(it: CaptureCallbackHandle) {
        when(o) {
            0 -> {
                if(it.isSuccessful()) {
                    that.getAppPreferenceHelper().saveFirebaseToken((it.getResult() as String).toString())
                }
            }
            else -> {
                if(it.isSuccessful()) {
                    that.getAppPreferenceHelper().saveFirebaseToken((it.getResult() as String).toString())
                }
            }
        }
    }

}
