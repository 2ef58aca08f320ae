package app.coroutines3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Outlined coroutine builders of kotlinx.coroutines.
 */
object L_2 {

    /**
     * launch on [scope]: bit 1 of [defaults] drops [context] for the empty context, the start
     * mode is always the default one.
     */
    @JvmStatic
    fun j(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job {
        val launchContext = if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context
        return scope.launch(launchContext, block = block)
    }

    /** cancel of [context]'s job with [cause]. */
    @JvmStatic
    fun d(context: CoroutineContext, cause: CancellationException?) = context.cancel(cause)
}
