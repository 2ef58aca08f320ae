package app.coroutines3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Outlined launch of kotlinx.coroutines under the name its callers import (the same builder as L_2.j).
 */
object CoroutineLauncher {

    /** Starts [block] on [scope]; bit 1 of [defaults] drops [context] for the empty context. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        L_2.j(scope, context, block, defaults)
}
