/*
 * Handles the change-password reply as an RxJava observer. A gateway error string goes to
 * CodecFactory's gateway report, and a 200 reply hides progress and shows an OK dialog. Other
 * replies go to the presenter's error handler, and stream errors are logged and then reported with
 * the activity as context.
 */
package app.presenter

import android.content.Context
import app.codec.CodecFactory
import app.error2.ImageHelpers
import app.ui.helpers.AppUiHelper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ChangePasswordResponse
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import io.reactivex.observers.DisposableObserver

/**
 * A DisposableObserver which passes the change-password result to [NewPasswordPresenter].
 */
class ChangePasswordCallback(val presenter: CodecFactory, val view: NewPasswordPresenter, activity: NewPasswordActivity, val errorMessage: ErrorMessage) : DisposableObserver<Any>() {

    val context: Context = activity

    override fun onNext(response: Any) {
        // This is an unchecked cast, so any other emitted type throws here.
        response as ChangePasswordResponse
        if (!response.erro.isNullOrEmpty())
            return CodecFactory.reportGatewayFailure(presenter, response.erro!!, view)
        // A missing error block becomes a default ErrorMessage. Success then needs isError false
        // and errorCode 200, so a null message counts as -1 and goes to handleError.
        val errorResponse = response.response?.error ?: ErrorMessage()
        if (!errorResponse.isError && (errorResponse.message?.errorCode ?: -1) == 200) {
            view.view.showProgress(false)
            response.response?.error?.let {
                AppUiHelper.createOkErrorDialogWithClose(view.view, it, NewPasswordFinishAction(view.view, 1))
            }?.show()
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
