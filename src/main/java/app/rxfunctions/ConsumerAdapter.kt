package app.rxfunctions

import io.reactivex.functions.Action

/** Rx Action that runs [callback] with no value when the stream completes ([kind] 5). */
class ConsumerAdapter(private val callback: (Any?) -> Unit, private val kind: Int) : Action {
    override fun run() {
        callback.invoke(null)
    }
}
