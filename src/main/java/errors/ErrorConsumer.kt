package errors

import android.util.Log
import io.reactivex.functions.Consumer

/** The error end of a subscription: logs the error (kind is the variant the caller passes). */
class ErrorConsumer(val kind: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e("Plataforma", "Error: ", t)
    }
}
