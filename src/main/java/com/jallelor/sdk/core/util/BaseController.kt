package com.jallelor.sdk.core.util

import com.jallelor.sdk.core.logging.LogUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A controller that owns a coroutine scope on [dispatcher]: its coroutines run under one
 * supervisor job, a failing coroutine goes to [handleCoroutineException], and [stop] runs
 * [doStop] once and cancels everything still running.
 */
open class BaseController(dispatcher: CoroutineDispatcher = Dispatchers.Default) : CoroutineScope {

    private val job = SupervisorJob()

    private val exceptionHandler = CoroutineExceptionHandler { context, e -> handleCoroutineException(context, e) }

    override val coroutineContext: CoroutineContext = dispatcher + job + exceptionHandler

    @Volatile
    var isStopped: Boolean = false
        private set

    /**
     * Logs a coroutine's failure; subclasses report it further before calling this.
     */
    open fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
        LogUtil.logError(logTag(), "Coroutine failed: $e")
    }

    /**
     * Stops the controller: the first call runs [doStop] and cancels the scope, later calls do
     * nothing.
     */
    fun stop() {
        if (isStopped) return
        isStopped = true
        try {
            doStop()
        } finally {
            cancel()
        }
    }

    /**
     * Releases what the controller holds; runs once, from [stop].
     */
    open fun doStop() {
    }
}
