package X9

/** The name the request observers import for RxJava 2's DisposableObserver (z = onNext, e = onComplete). */
typealias a_2<T> = io.reactivex.observers.DisposableObserver<T>
