package disposables

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The requests a presenter has running: add keeps each observer, clear disposes them all when the
 * screen goes away, so no answer reaches a dead view. kind is the variant the callers pass.
 */
class DisposableBag(val kind: Int = 0) {
    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable): Boolean = disposables.add(disposable)

    fun clear() = disposables.clear()

    fun dispose() = disposables.dispose()
}
