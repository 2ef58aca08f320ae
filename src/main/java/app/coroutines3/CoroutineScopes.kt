package app.coroutines3

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Outlined CoroutineScope(context) of kotlinx.coroutines: a scope with its own job.
 */
object CoroutineScopes {

    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
