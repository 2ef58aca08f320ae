package app.presenter

import android.content.Context
import app.codec.CodecFactory
import app.logging.Lg
import app.problems.CodeEntryFragment
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import X9.a_2

/**
 * An implementation of [a_2] which passes the code validation result to [NewPasswordPresenter].
 */
class ValidateCodeCallback(val presenter: CodecFactory, val view: NewPasswordPresenter, activity: NewPasswordActivity, val errorMessage: ErrorMessage) : a_2<Any>() {

    val context: Context = activity

    override fun onNext(response: Any) {
        response as ValidateCodeResponse
        if (response.erro != null && response.erro.isNotEmpty())
            return CodecFactory.reportGatewayFailure(presenter, response.erro, view)
        val errorResponse = response.response?.error ?: ErrorMessage()
        // Success needs isError false and errorCode exactly 200; a missing message counts as -1.
        if (!errorResponse.isError && (errorResponse.message?.errorCode ?: -1) == 200) {
            view.view.showProgress(false)
            val preferenceHelper = view.view.appPreferenceHelper
            val prefs = preferenceHelper.mPrefs
            val editor = prefs.edit()
            // The whole response is serialized under this key; apply() writes to disk
            // asynchronously.
            editor.putString("PREF_KEY_VALIDATE_CODE", preferenceHelper.serializer.g(response))
            editor.apply()
            // Success always leads to CodeEntryFragment here, with no branching on selectedType.
            val fragmentManager = view.view.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // An existing CodeEntryFragment is found by the same class-name tag that the new
            // instance is given below.
            val oldFragment = fragmentManager.H(CodeEntryFragment::class.java.name)
            if (oldFragment != null) {
                transaction.f(oldFragment)
            }
            transaction.c(null)
            val disableSmsFragment = CodeEntryFragment()
            disableSmsFragment.o0(transaction, CodeEntryFragment::class.java.name)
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
