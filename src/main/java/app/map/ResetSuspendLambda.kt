package app.map

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block bound to [fragment]; it only holds the fragment and does no further work.
 */
class ResetSuspendLambda(
    val fragment: MapFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Invoking this block has no effect, and the fragment is not touched.
     */
    override suspend fun invoke(p1: CoroutineScope) {
    }
}
