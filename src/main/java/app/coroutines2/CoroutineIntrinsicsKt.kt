/*
 * Builds and starts coroutines from suspend lambdas without going through a continuation
 * interceptor, using internal kotlin.coroutines classes, which is why visibility warnings are
 * suppressed. createCoroutineUnintercepted returns a coroutine that has not started, while
 * startCoroutineUninterceptedOrReturn runs the lambda at once on the calling thread. Both pass the
 * completion through probeCoroutineCreated first. Both then pick a RestrictedContinuationImpl base
 * for an empty context and a ContinuationImpl base otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * A ContinuationImpl is swapped for its interceptor-wrapped form; any other continuation, or a
 * null result, yields the receiver itself.
 */
internal fun<T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() as Continuation<T>?)?: this


/**
 * Creates a coroutine without the intercept function.
 * "Unintercepted" means that when you call [Continuation.resume] for the first time,
 * the coroutine will not return to the interceptor but will immediately continue execution.
 */
fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    // Compiled suspend lambdas extend BaseContinuationImpl and supply create, which binds the
    // receiver into a fresh, unstarted instance; other function objects fall back to the generic
    // wrapper below.
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else createCoroutineFromSuspendFunction(probeCompletion) {
        (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, it)
    }
}


/**
 * Creates coroutine from suspending lambda without the intercept function.
 */
private inline fun <T> createCoroutineFromSuspendFunction(
    completion: Continuation<T>,
    crossinline block: (Continuation<T>) -> Any?
): Continuation<Unit> {
    val context = completion.context
    // label == 0 when coroutine is not started yet (initially) or label == 1 when it was
    return if (context === EmptyCoroutineContext)
        // With an empty context there is no interceptor to look up, so the lighter restricted base
        // is enough.
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            private var label = 0

            // First resume (label 0) rethrows a failed start result before block runs, then runs
            // block. If block returned COROUTINE_SUSPENDED, a later resume with Result.success(5)
            // arrives at label 1 and hands 5 on to completion. Any further resume throws.
            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        block(this as Continuation<T>)
                    }
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("Coroutine has already completed")
                }
        }
    else
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            private var label = 0

            /**
             * Same two-step machine as the restricted variant, but the context is kept so
             * intercepted() can wrap this continuation.
             */
            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        block(this as Continuation<T>)
                    }
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("Coroutine has already completed")
                }
        }
}


/**
 * Returns the completion unchanged.
 */
internal fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> = completion


/**
 * Returns either the function's direct result or COROUTINE_SUSPENDED, in which case the eventual
 * value reaches completion through the wrapper.
 */
internal fun <P, R> (suspend (P) -> R).startCoroutineUninterceptedOrReturn(receiver: P, completion: Continuation<R>): Any? {
    val probeCompletion = probeCoroutineCreated(completion)
    val context = probeCompletion.context
    // Wraps the completion so that the invoked function gets a continuation implementation
    val continuation: BaseContinuationImpl = if (context === EmptyCoroutineContext)
        object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        }
    else
        object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        }
    // The cast works because a suspend (P) -> R compiles to a two-argument function taking the
    // continuation last.
    return (this as Function2<P, Continuation<R>, Any?>).invoke(receiver, continuation as Continuation<R>)
}
