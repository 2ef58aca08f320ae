package tracking

import br.com.renvavex.plataformamobc.PlataformaMobcApplication

/** Analytics settings of the app: the device id goes to the analytics instance as its user id. */
object BundleFactory {

    @JvmStatic
    fun setDeviceId(id: String?) {
        PlataformaMobcApplication.firebaseAnalytics?.setUserId(id)
    }
}
