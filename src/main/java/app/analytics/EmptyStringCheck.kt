/*
 * Returns true only for a zero-length string; whitespace counts as content.
 */
package app.analytics

object EmptyStringCheck : (String) -> Boolean {
    override fun invoke(text: String): Boolean {
        return text.isEmpty()
    }
}
