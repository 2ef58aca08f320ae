package util

import android.app.Application
import br.com.renvavex.plataformamobc.PlataformaMobcApplication

/**
 * Hands out the running application; null before PlataformaMobcApplication.onCreate has set it.
 */
object BundleFactory {
    @JvmStatic
    fun appContext(): Application? = runCatching { PlataformaMobcApplication.instance }.getOrNull()
}
