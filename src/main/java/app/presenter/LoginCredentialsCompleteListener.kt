/*
 * When the task succeeds, its string result is saved as the Firebase token through the credentials
 * screen's preference helper. The two branches of o are identical, and a failed task is ignored.
 */
package app.presenter

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity

class LoginCredentialsCompleteListener(private val that: LoginCredentialsActivity, private val o: Int) : OnCompleteListener<String> {
    override fun onComplete(it: Task<String>) {
        when(o) {
            0 -> {
                if (it.isSuccessful()) {
                    that.appPreferenceHelper.saveFirebaseToken(it.getResult() as String)
                }
            }
            else -> {
                if (it.isSuccessful()) {
                    that.appPreferenceHelper.saveFirebaseToken(it.getResult() as String)
                }
            }
        }
    }

}
