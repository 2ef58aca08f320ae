package network

/** The name some Api interfaces import for RxJava 2's Observable of the answer. */
typealias ApiCall<T> = io.reactivex.Observable<T>
