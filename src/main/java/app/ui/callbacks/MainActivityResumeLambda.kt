/*
 * Suspend function object holding one MainActivity; each invocation inside a coroutine passes that
 * activity to MainActivity.sendUserUpdate.
 */
package app.ui.callbacks

import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class MainActivityResumeLambda(
    val activity: MainActivity
) :
    suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        MainActivity.sendUserUpdate(activity)
    }
}
