package app.ui.helpers

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * The connection check and the two errors a screen shows when a request cannot go out: it hands
 * on to the Context helpers in AppUiHelper.kt.
 */
object ConnectionHelper {
    fun isConnected(context: Context): Boolean = context.isNetworkConnected()

    fun noConnectionError(context: Context): ErrorMessage = context.createErrorMessage()

    fun unexpectedError(context: Context): ErrorMessage = context.createEmptyErrorMessage()
}
