package rxutils

import io.reactivex.Observable

/** Sources made from plain values. */
object ObservableConversions {
    @JvmStatic
    fun <T> fromList(items: Iterable<T>): Observable<T> = Observable.fromIterable(items)
}
