/*
 * Forwards each detector event to the AppUtils shared helper, if one is set.
 */
package app.priveto

import app.events.DetectorEvent
import app.util2.AppUtils
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.PriveToLambda(it:DetectorEvent) {
    AppUtils.sharedHelper?.invoke(it)
}
