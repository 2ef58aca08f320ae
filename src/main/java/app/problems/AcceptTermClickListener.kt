/*
 * Handles clicks on the terms dialog's buttons, and the mode given at construction picks the
 * behaviour. Mode 0 sends the acceptance through the fragment's presenter when the user has ticked
 * acceptance and the device is online. Otherwise it shows an error or a warning toast. Any other
 * mode tells the hosting activity, if it implements AgreementListener, that the terms were closed,
 * then dismisses the dialog.
 */
package app.problems

import android.util.Log
import android.view.View
import android.widget.Toast
import br.com.renvavex.plataformamobc.R
import app.ui.helpers.TimerUtils
import api.request.GlobalIdTokenRequest

/* Accept Term Listener */

class AcceptTermClickListener(private val fragment: TermsDialogFragment, private val mode : Int) : View.OnClickListener {

    override fun onClick(view: View) {

        when(mode) {

            0 -> {

                // Nothing is sent until the fragment reports acceptance; the else branch below
                // only warns.
                val accept = fragment.accepted

                if (accept) {

                    val user = fragment.appPreferenceHelper.getUser()
                    // A missing user gives an empty globalId, and the request is still built with
                    // it.
                    val globalId = user?.globalId ?: ""
                    // The user token wins unless it equals ""; then the access token is sent
                    // instead. A null user token skips the fallback and becomes empty through
                    // orEmpty below.
                    val token = if (fragment.appPreferenceHelper.getUserToken() == "") fragment.appPreferenceHelper.getAccessToken() else fragment.appPreferenceHelper.getUserToken()

                    val request = GlobalIdTokenRequest(globalId, token.orEmpty())

                    try {
                        val con = fragment.requireContext()
                        // When offline, the connection error is shown instead of calling the
                        // presenter.
                        if (TimerUtils.isNetworkConnected(con)) fragment.presenterAcceptedTerm.acceptTerm(request)
                        else {
                            val context = fragment.requireContext()
                            val msg = TimerUtils.createErrorMessage(context)
                            fragment.showError(msg)
                        }
                    } catch (ex: Exception) {
                        // Any exception thrown while sending is logged and shown as the generic
                        // empty error message.
                        Log.e("Plataforma", "Error: ", ex)
                        val con = fragment.requireContext()
                        val msg = TimerUtils.createEmptyErrorMessage(con)
                        fragment.showError(msg)
                    }
                } else {

                    val string = fragment.getString(R.string.term_agreement_warning_text)
                    Toast.makeText(fragment.activity, string, Toast.LENGTH_SHORT).show()

                }
            }
            else -> {

                // Hosts that do not implement AgreementListener are not notified, but the dialog
                // is still dismissed.
                if (null != fragment.activity && fragment.activity is AgreementListener) {
                    (fragment.activity as AgreementListener?)?.onTermsClosed()
                }

                fragment.dialog?.dismiss()
            }
        }
    }
}
