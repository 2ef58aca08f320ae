package listeners

import android.view.View
import api.request.AddressRequest
import app.ui.helpers.TimerUtils
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity

/**
 * The profile address form's buttons: kind 0 goes back; any other kind sends the typed address
 * as the user's new address (offline, the connection error is shown instead).
 */
class AddressClickListener(val activity: ProfileAddressActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> {
                val prefs = activity.appPreferenceHelper
                val userToken = if (prefs.getUserToken() == "") prefs.getAccessToken().orEmpty() else prefs.getUserToken()
                val globalId = prefs.getUser()?.globalId ?: ""
                with(activity.binding) {
                    val request = AddressRequest(
                        globalId, userToken, zipcode.text.toString(), address.text.toString(),
                        district.text.toString(), city.text.toString(), state.text.toString(),
                        number.text.toString(), additionalInformation.text.toString()
                    )
                    if (TimerUtils.isNetworkConnected(activity)) {
                        activity.presenterUserUpdateAddress.updateAddress(request)
                    } else {
                        activity.showError(TimerUtils.createErrorMessage(activity))
                    }
                }
            }
        }
    }
}
