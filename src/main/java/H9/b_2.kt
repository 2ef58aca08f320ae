package H9

/** The name the Api interfaces import for RxJava 2's Observable. */
typealias b_2<T> = io.reactivex.Observable<T>
