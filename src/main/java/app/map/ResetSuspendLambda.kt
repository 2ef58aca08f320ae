package app.map

import app.coroutines3.H_2

/**
 * Coroutine block bound to [fragment]; it only holds the fragment and does no further work.
 */
class ResetSuspendLambda(
    val fragment: MapFragment
) : suspend (H_2) -> Unit {
    /**
     * Invoking this block has no effect, and the fragment is not touched.
     */
    override suspend fun invoke(p1: H_2) {
    }
}
