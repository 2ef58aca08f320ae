/*
 * Restricts what the plate fields accept, with the mode choosing the rule: 0 checks each inserted
 * character against the position it lands on, 1 keeps only letters, and any other mode rejects an
 * insertion that holds anything besides letters and digits.
 */
package app.login

import android.text.InputFilter
import android.text.Spanned

class PlateCharFilter(private val mode: Int) : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        when (mode) {
            0 -> {
                // Plate digits: digit, then letter or digit, then two digits
                val builder = StringBuilder()
                for (i in start until end) {
                    // Position in the field where this character lands; pasting "1A23" at dstart 0
                    // keeps all four, while any character landing at position 4 or later is
                    // dropped.
                    val actualPosition = dstart + i - start
                    val c = source!![i]
                    when (actualPosition) {
                        0 -> if (Character.isDigit(c)) builder.append(c)
                        1 -> if (Character.isLetterOrDigit(c)) builder.append(c)
                        2, 3 -> if (Character.isDigit(c)) builder.append(c)
                    }
                }
                return if (builder.isEmpty()) "" else builder.toString()
            }
            1 -> {
                val builder = StringBuilder()
                for (i in 0 until source!!.length) {
                    val c = source[i]
                    if (Character.isLetter(c)) builder.append(c)
                }
                return if (builder.isNotEmpty()) builder else ""
            }
            else -> {
                source?.let {
                    for (i in 0 until it.length) {
                        if (!Character.isLetterOrDigit(it[i])) return ""
                    }
                }
            }
        }
        // Returning null keeps the source unchanged, as InputFilter defines; returning "" discards
        // the whole insertion.
        return null
    }
}
