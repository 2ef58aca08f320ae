package M5

import br.com.renvavex.plataformamobc.PlataformaMobcApplication

/**
 * Tags analytics events with the device's unique id once MainActivity has read it.
 */
object BundleFactory {
    @JvmStatic
    fun setUserId(id: String?) {
        PlataformaMobcApplication.firebaseAnalytics?.setUserId(id)
    }
}
