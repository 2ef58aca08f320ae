package observables

/** RxJava's skip: the source without its first n items. */
typealias SkippingObservable<T> = io.reactivex.internal.operators.observable.ObservableSkip<T>
