/*
 * Runs one of two account actions, chosen by the integer given at construction, as a function with
 * no arguments that can be invoked later. Action 0 builds a token request from stored preferences
 * and the fragment's globalId. It then hands that request to the fragment's delete-account
 * presenter when the network is up, and otherwise reports an error through onError2. Any other
 * action wipes the stored session data and restarts at the introduction screen.
 */
package app.profile

import android.content.Intent
import android.util.Log
import request.UserTokenRequest
import app.ui.helpers.TimerUtils
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity

class AccountActionFunction(val fragment: ProfileFragment, val action: Int) : () -> Unit {
    override fun invoke(): Unit {
        when (action) {
            0 -> {
                val accessToken = fragment.appPreferenceHelper.accessToken
                val storedUserToken = fragment.appPreferenceHelper.userToken
                // Only an empty access token falls back to the stored user token. A null access
                // token is not equal to "", so it is kept and then becomes an empty string through
                // orEmpty.
                val userToken =
                    if (accessToken == "") {
                        storedUserToken
                    } else {
                        accessToken
                    }
                val globalId = fragment.globalId
                val session = UserTokenRequest(userToken = userToken.orEmpty(), globalId = globalId)
                // Any exception from the network check or the presenter call is logged here. The
                // user sees a generic message, and the exception does not leave invoke.
                try {
                    if (TimerUtils.isNetworkConnected(fragment.requireContext()))
                        fragment.deleteAccountPresenter.deleteAccount(session)
                    else fragment.onError2(TimerUtils.createErrorMessage(fragment.requireContext()))
                } catch (ex: Exception) {
                    Log.e("Plataforma", "Error: ", ex)
                    fragment.onError2(TimerUtils.createEmptyErrorMessage(fragment.requireContext()))
                }
            }
            else -> {
                val intent = Intent(fragment.getContext(), IntroductionActivity::class.java)
                // Tokens, user, vehicles and cards are cleared before starting, as the token dialog
                // does. The two flags clear the existing task, so the back stack is dropped.
                with (fragment.appPreferenceHelper) {
                    accessToken = ""
                    user = null
                    userToken = ""
                    saveVehicles(ArrayList<Any>())
                    saveCreditCards(ArrayList<Any>())
                }
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                fragment.startActivity(intent)
            }
        }
    }
}
