/*
 * Invokes the callback, cast to IndexedAction, with the stored arg, making the same call for every
 * index.
 */
package app.analytics

class UnitCallback(
    private val arg: Int,
    private val callback: Any,
    private val index: Int
): () -> Unit {

    override fun invoke() {
        when (index) {

            0 -> (callback as IndexedAction).invoke(arg)

            else -> (callback as IndexedAction).invoke(arg)
        }
    }
}
