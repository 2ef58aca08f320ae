package app.caf

import android.content.Context
import app.addressregister.ResultDispatcher
import io.caf.sdk.commons.CafSdkProvider
import io.caf.sdk.commons.CafUnifiedEvent
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The identity SDK run in progress: one at a time. The run's events go to its listener through
 * ResultDispatcher, which clears both fields once a terminal event arrives.
 */
object CafEventHolder {
    val currentListener = AtomicReference<((CafUnifiedEvent) -> Unit)?>(null)
    val isRunning = AtomicBoolean(false)

    /** Starts the SDK built from [builder]; false (nothing started) while another run is active. */
    fun startExecution(context: Context, builder: CafSdkProvider.Builder): Boolean {
        if (!isRunning.compareAndSet(false, true)) return false
        currentListener.set(builder.callback)
        @Suppress("UNCHECKED_CAST")
        val callback = ResultDispatcher(builder.callback, 16) as (CafUnifiedEvent) -> Unit
        builder.copy(callback = callback).build().start(context)
        return true
    }
}
