/*
 * Predicate that is true exactly when the given string has no characters.
 */
package app.analytics

object EmptyStringCheck3 : Function1<String, Boolean> {
    override fun invoke(s: String): Boolean = s.isEmpty()
}
