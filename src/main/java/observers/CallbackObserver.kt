package observers

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver

/** RxJava's lambda observer: hands each item, the error and the completion to the given functions. */
typealias CallbackObserver = LambdaObserver<Any?>

/** An observer of the three functions (no subscribe step). */
fun CallbackObserver(onNext: Consumer<Any?>, onError: Consumer<in Throwable>, onComplete: Action): CallbackObserver =
    LambdaObserver(onNext, onError, onComplete, Functions.emptyConsumer())
