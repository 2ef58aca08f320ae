package app.login

import io.reactivex.CompletableObserver
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** Observes a stream for its end only: the items are dropped, completion and errors go to [observer]. */
class CallbackObserverWrapper(private val observer: CompletableObserver) : Observer<Any?> {
    override fun onSubscribe(d: Disposable) {
        observer.onSubscribe(d)
    }

    override fun onNext(t: Any) {}

    override fun onError(e: Throwable) {
        observer.onError(e)
    }

    override fun onComplete() {
        observer.onComplete()
    }
}
