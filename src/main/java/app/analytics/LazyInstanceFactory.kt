/*
 * Builds a new DelegatingHolder on each call, passing the same fresh Delegate as its first two
 * arguments, plus false.
 */
package app.analytics

object LazyInstanceFactory : () -> Any {

    override fun invoke() = run {
        val delegate = Delegate()
        DelegatingHolder(delegate, delegate, false)
    }
}
