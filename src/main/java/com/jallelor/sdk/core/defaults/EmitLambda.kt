/*
 * A suspend lambda, written as a state machine, that emits Result2.Success into the outbound of
 * the controller returned by SessionActivity.bodyObject(host). invoke builds a fresh instance
 * through create and runs it. When emit suspends, the lambda returns COROUTINE_SUSPENDED and is
 * later resumed in state 1. Any exception in either state is swallowed, so the lambda completes
 * with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.core.defaults

import com.jallelor.sdk.core.state.Result2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class EmitLambda(private val host: SessionActivity, continuation: Continuation<*>?) :
    SuspendLambda(2, continuation as Continuation<Any?>?),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    private var label: Int = 0
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as EmitLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return EmitLambda(host, completion)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                result.getOrThrow()
                try {
                    // If there is no controller, the NullPointerException is caught below, so
                    // nothing is emitted.
                    val controller = SessionActivity.bodyObject(host) ?: throw NullPointerException()
                    // The label is set before calling emit, so a resume after suspension enters
                    // branch 1 instead of emitting again.
                    label = 1
                    val event: Result2 = Result2.Success
                    // emit called in its compiled form, with this lambda as its continuation.
                    val emit: suspend (Result2) -> Unit = controller.outbound::emit
                    if ((emit as Function2<Result2, Continuation<Unit>, Any?>).invoke(event, this as Continuation<Unit>) === suspended) {
                        return suspended
                    }
                } catch (e: Exception) {
                    // failures while emitting are ignored
                }
            }

            1 -> {
                try {
                    result.getOrThrow()
                } catch (e: Exception) {
                    // failures while emitting are ignored
                }
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
