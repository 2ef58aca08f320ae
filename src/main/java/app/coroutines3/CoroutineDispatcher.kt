/*
 * Base class for dispatchers that act as the context's continuation interceptor. Each intercepted
 * continuation is wrapped in a DispatchedContinuation, and subclasses supply dispatch to run
 * blocks. Context lookup and removal treat both the plain ContinuationInterceptor key and
 * polymorphic keys such as Key as naming this element.
 */
package app.coroutines3

import app.coroutines3.internal.DispatchedContinuation
import app.coroutines3.internal.ResumeHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

@OptIn(ExperimentalStdlibApi::class)
abstract class CoroutineDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        val dispatchedContinuation = continuation as DispatchedContinuation<*>
        // Busy-waits with no back-off until another thread moves the state off UNDECIDED; only a
        // ReusableContinuation state is then released.
        val resumeState = DispatchedContinuation.resumeState
        // Spin until the state leaves UNDECIDED
        while (resumeState.get(dispatchedContinuation) == ResumeHelper.UNDECIDED) {
        }
        (resumeState.get(dispatchedContinuation) as? ReusableContinuation)?.release()
    }

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return if (key is AbstractCoroutineContextKey<*, *>) {
            minusPolymorphicKey(key)
        } else {
            // Removing the interceptor key leaves an empty context, since this dispatcher is a
            // single element.
            if (ContinuationInterceptor.Key == key) EmptyCoroutineContext else this
        }
    }

    override fun toString(): String {
        return "${javaClass.simpleName}@${CoroutineLauncher.hexAddress(this)}"
    }

    /**
     * A polymorphic key whose lookup fails falls through to null without checking the plain key.
     */
    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is AbstractCoroutineContextKey<*, *>) {
            val element = getPolymorphicElement(key)
            if (element != null) return element
        } else {
            if (ContinuationInterceptor.Key == key) {
                @Suppress("UNCHECKED_CAST")
                return this as E
            }
        }
        return null
    }

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Only Unconfined skips dispatch; every other subclass dispatches unless it overrides this.
     */
    open fun isDispatchNeeded(): Boolean {
        return this !is Unconfined
    }

    open fun dispatchWithContext(context: CoroutineContext, block: Runnable) {
        dispatch(context, block)
    }

    companion object Key : InterceptorKey()
}
