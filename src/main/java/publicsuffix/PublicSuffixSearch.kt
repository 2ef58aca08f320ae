/*
 * Binary-searches a sorted, newline-separated rule list held in a ByteString for a line equal to
 * the labels from labelIndex onward joined by dots, without building that joined string. Each
 * probe lands on a byte offset, moves back to the start of its line and compares byte by byte. The
 * result is the matching line decoded as UTF-8, or null.
 */
package publicsuffix

import okio.ByteString

import kotlin.text.Charsets

object PublicSuffixSearch {

    fun findRule(
        domain: ByteString,
        labels: Array<ByteString>,
        labelIndex: Int
    ): String? {
        // low and high are byte offsets into the list, not line numbers.
        var low = 0
        var high = domain.size
        while (low < high) {
            var mid = low + high shr 1

            // Walk back to the start of the line containing the midpoint.
            while (mid > -1 && domain[mid] != '\n'.code.toByte()) {
                mid--
            }

            val lineStart = mid + 1

            // This scan needs every line, the last one included, to end in '\n'.
            var end = lineStart + 1
            while (true) {
                if (domain[end] == '\n'.code.toByte()) {
                    break
                }
                end++
            }
            val publicSuffixLength = end - lineStart

            // Compare the labels, joined by '.', against the rule on this line.
            var currentLabel = labelIndex
            var labelOffset = 0
            var publicSuffixIndex = 0
            var expectDot = false
            var compareResult: Int
            while (true) {
                val labelByte = if (expectDot) {
                    expectDot = false
                    '.'.code
                } else {
                    // Bytes are compared as unsigned values, so the order matches a plain byte
                    // sort of the list.
                    labels[currentLabel][labelOffset].toInt() and 0xff
                }

                val suffixByte = domain[lineStart + publicSuffixIndex].toInt() and 0xff

                compareResult = labelByte - suffixByte
                if (compareResult != 0) {
                    break
                }

                publicSuffixIndex++

                labelOffset++
                if (publicSuffixIndex == publicSuffixLength) {
                    break
                }

                if (labels[currentLabel].size != labelOffset) {
                    continue
                }

                if (currentLabel == labels.size - 1) {
                    break
                }

                currentLabel++
                labelOffset = -1
                expectDot = true
            }

            when {
                // mid now sits on the newline before this line, or at -1, so setting high to mid
                // drops this line and every line after it.
                compareResult < 0 -> high = mid
                compareResult > 0 -> low = end + 1
                else -> {
                    // When the prefixes are equal, the side with fewer bytes left sorts first. For
                    // labels co and uk against the line "co", 2 label bytes remain against 0, so
                    // the search moves past that line. Against "co.uk", both sides have 0 bytes
                    // left, so that line is returned.
                    val publicSuffixBytesLeft = publicSuffixLength - publicSuffixIndex
                    var labelBytesLeft = labels[currentLabel].size - labelOffset
                    var nextLabel = currentLabel + 1
                    while (nextLabel < labels.size) {
                        labelBytesLeft += labels[nextLabel++].size
                    }

                    when {
                        labelBytesLeft < publicSuffixBytesLeft -> high = mid
                        labelBytesLeft > publicSuffixBytesLeft -> low = end + 1
                        else -> return domain.substring(
                            lineStart, lineStart + publicSuffixLength
                        ).string(Charsets.UTF_8)
                    }
                }
            }
        }
        return null
    }
}
