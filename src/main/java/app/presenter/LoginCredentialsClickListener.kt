/*
 * Maps clicks on the credentials login screen by o: 0 starts the flag picker and expects a result
 * under request code 3, 1 empties tieditTelefone, 2 opens the new-password screen, 3 acts as Back,
 * and any other value runs doLogin.
 */
package app.presenter

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity

class LoginCredentialsClickListener(private val that: LoginCredentialsActivity, private val o: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(o) {
            0 -> {
                that.startActivityForResult(Intent(that, FlagActivity::class.java), 3)
            }
            1 -> {
                that.binding.tieditTelefone.setText("")
            }
            2 -> {
                that.startActivity(Intent(that, NewPasswordActivity::class.java))
            }
            3 -> {
                that.onBackPressed()
            }
            else -> {
                that.doLogin()
            }
        }
    }
}
