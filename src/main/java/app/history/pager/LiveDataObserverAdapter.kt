/*
 * Adapts a stored function into a LiveData Observer: onChanged forwards each emitted value to it,
 * and equals and hashCode defer to the wrapped function, so an adapter equals any Observer that is
 * also a FunctionAdapter with an equal delegate. The kind field, fixed by whichever constructor
 * ran, picks the cast each method applies.
 */
package app.history.pager

import androidx.lifecycle.Observer
import app.functions.ObserverLambda
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda

/**
 * Wraps a function so it can be used as a LiveData [Observer].
 * [kind] 0 holds an [ObserverLambda], [kind] 1 any other function lambda.
 */
class LiveDataObserverAdapter : Observer<Any?>, FunctionAdapter {
    val kind: Int
    val function: Function<*>

    constructor(function: ObserverLambda) {
        kind = 0
        this.function = function
    }

    /**
     * The argument must actually be a Lambda subclass, or this cast throws.
     */
    constructor(function: Function1<*, *>) {
        kind = 1
        this.function = function as Lambda<*>
    }

    override fun getFunctionDelegate(): Function1<*, *> = when (kind) {
        0 -> function as ObserverLambda
        else -> function as Function1<*, *>
    }

    override fun equals(other: Any?): Boolean = when (kind) {
        0 -> if (other is Observer<*> && other is FunctionAdapter) {
            (function as ObserverLambda) == other.getFunctionDelegate()
        } else {
            false
        }
        else -> if (other is Observer<*> && other is FunctionAdapter) {
            (function as Lambda<*>) == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = when (kind) {
        0 -> (function as ObserverLambda).hashCode()
        else -> (function as Lambda<*>).hashCode()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (function as ObserverLambda).invoke(value)
            else -> (function as Function1<Any?, *>).invoke(value)
        }
    }
}
