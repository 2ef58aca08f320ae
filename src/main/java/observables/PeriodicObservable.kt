package observables

/** RxJava's interval source: a tick after the initial delay, then one every period. */
typealias PeriodicObservable = io.reactivex.internal.operators.observable.ObservableInterval
