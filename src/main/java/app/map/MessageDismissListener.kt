/*
 * When an action message dialog closes, sends the message's callback token and the user's global
 * id through the vehicle presenter. The send happens only if the message carries a callback token
 * and the device reports a connected network.
 */
package app.map

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.util.Log
import app.network.CallbackParams
import br.com.renvavex.plataformamobc.data.models.ActionMessage

class MessageDismissListener(
    val message: ActionMessage,
    val fragment: MapFragment
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        // When present, the user's globalId overwrites fragment.userId first; otherwise the userId
        // already on the fragment is sent.
        message.message?.callbackToken?.let { token ->
            fragment.preferences.user?.globalId?.let { userId ->
                fragment.userId = userId
            }

            val callbackParams = CallbackParams(
                callbackToken = token,
                globalid = fragment.userId
            )

            try {
                val context = fragment.requireContext()
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // With no active or connected network, the callback is dropped, not queued or
                // retried.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                    return
                }
                fragment.presenterActivedVehicle.sendCallback(callbackParams)
            } catch (e: Exception) {
                // Failures are only logged, such as requireContext throwing for a detached
                // fragment.
                Log.e("Plataforma", "Error: ", e)
            }
        }
    }
}
