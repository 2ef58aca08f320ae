/*
 * Handles the new-password reply. Gateway error strings and non-200 replies are reported as in the
 * other callbacks. A success hides progress, saves the whole reply as JSON in shared preferences,
 * then continues by the view's selectedType: EMAIL shows an OK dialog, CELULAR opens a
 * PasswordFragment dialog, CPF shows ForgotPasswordDialog, and any other value only saves.
 */
package app.presenter

import android.content.Context
import app.codec.CodecFactory
import app.error2.ImageHelpers
import app.problems.ForgotPasswordDialog
import app.problems.PasswordFragment
import app.ui.helpers.AppUiHelper
import navigation.NavigationHelper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import io.reactivex.observers.DisposableObserver

/**
 * A DisposableObserver which passes the new-password result to [NewPasswordPresenter].
 */
class NewPasswordCallback(val presenter: CodecFactory, val view: NewPasswordPresenter, activity: NewPasswordActivity, val errorMessage: ErrorMessage) : DisposableObserver<Any>() {

    val context: Context = activity

    override fun onNext(response: Any) {
        response as NewPasswordResponse
        if (!response.erro.isNullOrEmpty())
            return CodecFactory.reportGatewayFailure(presenter, response.erro!!, view)
        val errorResponse = response.response?.error ?: ErrorMessage()
        // Success requires isError false and errorCode exactly 200, and a null message counts as
        // -1.
        if (!errorResponse.isError && (errorResponse.message?.errorCode ?: -1) == 200) {
            view.view.showProgress(false)
            val preferenceHelper = view.view.appPreferenceHelper
            val prefs = preferenceHelper.mPrefs
            val editor = prefs.edit()
            editor.putString("PREF_KEY_NEW_PASSWORD", preferenceHelper.serializer.toJson(response))
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply()
            when (view.view.selectedType) {
                "EMAIL" -> {
                    // If the reply has no error block, the elvis return leaves onNext without a
                    // dialog, though progress is already hidden and the reply saved.
                    val handlerDialog = AppUiHelper.createOkErrorDialogWithClose(view.view, response.response?.error ?: return, NewPasswordFinishAction(view.view, 0))
                    handlerDialog?.show()
                }
                "CELULAR" -> {
                    val fragmentManager = view.view.supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    // Any earlier PasswordFragment under the same tag is removed in this
                    // transaction, so the dialog is not stacked twice.
                    val oldFragment = fragmentManager.findFragmentByTag(PasswordFragment::class.java.name)
                    if (oldFragment != null) {
                        transaction.remove(oldFragment)
                    }
                    // The back-stack entry lets Back reverse this transaction.
                    transaction.addToBackStack(null)
                    val disableSmsFragment = PasswordFragment()
                    disableSmsFragment.show(transaction, PasswordFragment::class.java.name)
                }
                "CPF" -> {
                    NavigationHelper.showDialog(view.view, ForgotPasswordDialog())
                }
            }
        } else {
            view.handleError(errorResponse)
        }
    }

    override fun onError(ex: Throwable) {
        ImageHelpers.logError(ex, "ex", "Error ", ex, "LoginModel")
        CodecFactory.reportError(presenter, context, ex, errorMessage, view)
    }

    override fun onComplete() {}
}
