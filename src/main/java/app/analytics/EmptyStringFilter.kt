/*
 * Same test as EmptyStringCheck: true only when no characters are present.
 */
package app.analytics

object EmptyStringFilter : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        return it.isEmpty()
    }
}
