/*
 * Reports as an ExecResult whether any network has transport type 4. Index 0 checks only the
 * active network, and every other index checks all networks the ConnectivityManager lists. Both
 * branches first check ACCESS_NETWORK_STATE through PermissionHelper on the DataStore's primary
 * object, cast to Context. Both then use the secondary object as the ConnectivityManager.
 */
package app.analytics

import android.content.Context
import android.net.ConnectivityManager
import app.permission.PermissionHelper
import app.store.DataStore

class NetworkInfoProvider(
    private val holder: DataStore,
    private val index: Int
): () -> Any {

    override fun invoke(): Any = when (index) {

        0 -> run<ExecResult> {
            val store = holder
            // Any nonzero check result counts as denied.
            if (PermissionHelper.check(store.primary as Context, "android.permission.ACCESS_NETWORK_STATE") != 0) {
                FailureResult(PermissionDeniedError.INSTANCE)
            } else {
                val connectivityManager = store.secondary as ConnectivityManager?
                val activeNetwork = connectivityManager!!.activeNetwork!!
                SuccessResult(
                    (store.secondary as ConnectivityManager)
                        .getNetworkCapabilities(activeNetwork)!!
                        .hasTransport(4)
                )
            }
        }

        else -> run<ExecResult> {
            val store = holder
            val context = store.primary as Context
            val connectivityManager = store.secondary as ConnectivityManager?
            if (PermissionHelper.check(context, "android.permission.ACCESS_NETWORK_STATE") != 0) {
                // This branch reports a different error object than index 0.
                FailureResult(NetworksPermissionDeniedError.INSTANCE)
            } else {
                // Networks without capabilities are skipped, and an empty network list gives
                // false.
                SuccessResult(
                    connectivityManager!!.allNetworks!!
                        .filterNotNull()
                        .mapNotNull { connectivityManager.getNetworkCapabilities(it) }
                        .any { it.hasTransport(4) }
                )
            }
        }
    }
}
