package app.callback

import io.reactivex.observers.DisposableObserver

/**
 * Observes one request: the parsed answer reaches onSuccess (onNext hands it on), a failure
 * onError, the end onComplete. Disposing it (the presenters keep it in their disposables) drops
 * an answer that comes after the screen is gone.
 */
abstract class BaseCallback : DisposableObserver<Any>() {
    override fun onNext(t: Any) = onSuccess(t)

    open fun onSuccess(t: Any?) {}

    open fun onCancel() {}

    override fun onComplete() {}
}
