package disposables

/** RxJava's helper that disposes the Disposable an observer holds. */
typealias DisposableHelpers = io.reactivex.internal.disposables.DisposableHelper
