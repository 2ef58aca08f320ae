/*
 * Replaces an escape match with the single char its hex digits encode.
 */
package app.sanitize

import kotlin.text.MatchResult

val UnicodeEscapeTransform: (r: MatchResult) -> String = { match ->
    match.groupValues[1].toInt(radix = 16).toChar().toString()
}
