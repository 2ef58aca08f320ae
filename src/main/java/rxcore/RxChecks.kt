package rxcore

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper

/** RxJava's argument checks and the default error and completion handlers of a subscription. */
object RxChecks {
    @JvmField val defaultOnError: Consumer<Throwable> = Functions.ON_ERROR_MISSING
    @JvmField val emptyAction: Action = Functions.EMPTY_ACTION

    @JvmStatic
    fun <T> requireNonNull(value: T, message: String): T = ObjectHelper.requireNonNull(value, message)
}
