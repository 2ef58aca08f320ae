/*
 * Saves the string result of a finished task as the Firebase token in the login screen's
 * preferences. Both values of o behave alike, and a failed task saves nothing.
 */
package app.presenter

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity

class LoginActivityCompleteListener(private val that: LoginActivity, private val o: Int) : OnCompleteListener<String> {
    override fun onComplete(it: Task<String>) {
        when(o) {
            0 -> {
                if(it.isSuccessful()) {
                    that.appPreferenceHelper.saveFirebaseToken(it.getResult() as String)
                }
            }
            else -> {
                if(it.isSuccessful()) {
                    that.appPreferenceHelper.saveFirebaseToken(it.getResult() as String)
                }
            }
        }
    }

}
