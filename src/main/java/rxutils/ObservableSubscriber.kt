package rxutils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** Subscribes functions to a source: each item to onNext, then onComplete, or the error to onError. */
object ObservableSubscriber {
    @JvmStatic
    fun <T> subscribe(source: Observable<T>, onError: Consumer<Throwable>, onNext: (Any?) -> Unit, onComplete: () -> Unit): Disposable =
        source.subscribe({ onNext(it) }, onError, { onComplete() })
}
