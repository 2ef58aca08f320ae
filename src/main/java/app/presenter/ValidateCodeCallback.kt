/*
 * Handles the code-validation reply. Gateway error strings and non-200 replies are reported
 * through CodecFactory or the presenter. A success hides progress, saves the reply as JSON under
 * its own preference key and opens CodeEntryFragment as a dialog. Stream errors are logged, then
 * reported with the activity as context.
 */
package app.presenter

import android.content.Context
import app.codec.CodecFactory
import app.error2.ImageHelpers
import app.problems.CodeEntryFragment
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import io.reactivex.observers.DisposableObserver

/**
 * A DisposableObserver which passes the code validation result to [NewPasswordPresenter].
 */
class ValidateCodeCallback(val presenter: CodecFactory, val view: NewPasswordPresenter, activity: NewPasswordActivity, val errorMessage: ErrorMessage) : DisposableObserver<Any>() {

    val context: Context = activity

    override fun onNext(response: Any) {
        response as ValidateCodeResponse
        if (!response.erro.isNullOrEmpty())
            return CodecFactory.reportGatewayFailure(presenter, response.erro!!, view)
        val errorResponse = response.response?.error ?: ErrorMessage()
        // For example, isError false with errorCode 200 opens the dialog, while errorCode 404 or a
        // missing message goes to handleError.
        if (!errorResponse.isError && (errorResponse.message?.errorCode ?: -1) == 200) {
            view.view.showProgress(false)
            val preferenceHelper = view.view.appPreferenceHelper
            val prefs = preferenceHelper.mPrefs
            val editor = prefs.edit()
            editor.putString("PREF_KEY_VALIDATE_CODE", preferenceHelper.serializer.toJson(response))
            editor.apply()
            val fragmentManager = view.view.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // Removing a fragment already shown under the class-name tag, in the same transaction,
            // keeps only one code-entry dialog.
            val oldFragment = fragmentManager.findFragmentByTag(CodeEntryFragment::class.java.name)
            if (oldFragment != null) {
                transaction.remove(oldFragment)
            }
            transaction.addToBackStack(null)
            val disableSmsFragment = CodeEntryFragment()
            // show commits the transaction, including the removal and the back-stack entry.
            disableSmsFragment.show(transaction, CodeEntryFragment::class.java.name)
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
