/*
 * Handles clicks from the card list screen, choosing what to do by the action code given when the
 * listener is built. Code 0 opens the browser screen with the list screen's billetMessage as the
 * url, code 1 goes back, and any other code either imports cards or opens the register screen.
 * Import builds its request from the stored user and token, and only calls the presenter when a
 * network is connected.
 */
package welrofen

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.network.welrofen.WelroFenRequest.AddWelroFenRequest
import br.com.renvavex.plataformamobc.ui.activities.welrofen.ListWelroFenActivity
import br.com.renvavex.plataformamobc.ui.activities.welrofen.RegisterWelroFenActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class WelroFenClickListener(
    private val activity: ListWelroFenActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {

        when (action) {
            0 -> {
                val bundle = Bundle().apply {
                    putString("url", activity.billetMessage)
                }
                activity.launchWithExtras(bundle, BrowserActivity::class.java)
            }
            1 -> {
                activity.onBackPressed()
            }
            else -> {
                // Only the exact text IMPORT runs the import; any other description, null
                // included, opens the register screen.
                if (activity.billetDescription == "IMPORT"){
                    val user = activity.appPreferenceHelper.user
                    val userId = user?.globalId ?: ""
                    // An empty userToken falls back to accessToken, but a null userToken does not.
                    // A null token passes through here and becomes an empty string in the request
                    // below.
                    val userToken = if (activity.appPreferenceHelper.userToken == "") {
                        activity.appPreferenceHelper.accessToken
                    } else{
                        activity.appPreferenceHelper.userToken
                    }
                    val request = AddWelroFenRequest(userToken ?: "",userId, "", "")
                    val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                    // With no active or connected network, no call is made and the no-connection
                    // message goes to onError2 instead.
                    if (activeNetwork != null && activeNetwork.isConnected) {
                        activity.presenter.importCard(request)
                    } else {
                        val errorMsg = ErrorMessage().apply {
                            message?.userMessage = activity.getString(R.string.ws_none_message)
                        }
                        activity.onError2(errorMsg)
                    }
                }
                else{
                    // The register screen receives the list screen's billet texts and button label
                    // under these extra keys.
                    val intent = Intent(activity, RegisterWelroFenActivity::class.java)
                    intent.putExtra("imageUrl",activity.billetTitle)
                    intent.putExtra("textCardExample",activity.billetSubtitle)
                    intent.putExtra("textButtonAdd",activity.newCardLabel)
                    intent.putExtra("title",activity.getString(R.string.cadastrar_new_button_label))
                    activity.startActivity(intent)
                }
            }
        }
    }
}
