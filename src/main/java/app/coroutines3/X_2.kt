package app.coroutines3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers of kotlinx.coroutines: b is the default (shared background) dispatcher, c the
 * one for blocking I/O.
 */
object X_2 {
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val c: CoroutineDispatcher = Dispatchers.IO
}
