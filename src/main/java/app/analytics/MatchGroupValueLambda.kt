/*
 * Maps a regex match to its whole matched text rather than a numbered group.
 */
package app.analytics

object MatchGroupValueLambda : Function1<MatchResult, String> {
    override fun invoke(it: MatchResult): String {
        return it.value
    }
}
