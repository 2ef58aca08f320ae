package app.presenter

import android.content.Context
import app.codec.CodecFactory
import app.logging.Lg
import app.problems.ForgotPasswordDialog
import app.problems.PasswordFragment
import app.ui.helpers.AppUiHelper
import app.util.NavigationHelper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import X9.a_2

/**
 * An implementation of [a_2] which passes the new-password result to [NewPasswordPresenter].
 */
class NewPasswordCallback(val presenter: CodecFactory, val view: NewPasswordPresenter, activity: NewPasswordActivity, val errorMessage: ErrorMessage) : a_2<Any>() {

    val context: Context = activity

    override fun onNext(response: Any) {
        response as NewPasswordResponse
        if (response.erro != null && response.erro.isNotEmpty())
            return CodecFactory.reportGatewayFailure(presenter, response.erro, view)
        val errorResponse = response.response?.error ?: ErrorMessage()
        // Success needs isError false and errorCode exactly 200; a missing message counts as -1.
        if (!errorResponse.isError && (errorResponse.message?.errorCode ?: -1) == 200) {
            view.view.showProgress(false)
            val preferenceHelper = view.view.appPreferenceHelper
            val prefs = preferenceHelper.mPrefs
            val editor = prefs.edit()
            // The whole response is serialized under this key before any navigation. apply()
            // writes to disk asynchronously.
            editor.putString("PREF_KEY_NEW_PASSWORD", preferenceHelper.serializer.g(response))
            editor.apply()
            // Any other selectedType stops here, after progress is hidden and the response is
            // saved.
            when (view.view.selectedType) {
                "EMAIL" -> {
                    // Without an error block, this branch returns without showing a dialog.
                    val handlerDialog = AppUiHelper.createOkErrorDialogWithClose(view.view, response.response?.error ?: return, NewPasswordFinishAction(view.view, 0))
                    handlerDialog?.e()
                }
                "CELULAR" -> {
                    val fragmentManager = view.view.supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    // Looks up an earlier PasswordFragment by the same class-name tag that the new
                    // instance is given below.
                    val oldFragment = fragmentManager.H(PasswordFragment::class.java.name)
                    if (oldFragment != null) {
                        transaction.f(oldFragment)
                    }
                    transaction.c(null)
                    val disableSmsFragment = PasswordFragment()
                    disableSmsFragment.o0(transaction, PasswordFragment::class.java.name)
                }
                "CPF" -> {
                    NavigationHelper.openFragment(view.view, ForgotPasswordDialog())
                }
            }
        } else {
            view.handleError(errorResponse)
        }
    }

    override fun onError(ex: Throwable) {
        Lg.logError(ex, "ex", "Error ", ex, "LoginModel")
        CodecFactory.reportError(presenter, context, ex, errorMessage, view)
    }

    override fun onComplete() {}
}
