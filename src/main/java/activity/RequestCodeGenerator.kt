package activity

import kotlin.random.Random

internal object RequestCodeGenerator : () -> Int {

    // Random request code of at least 0x10000
    override fun invoke(): Int {
        with(Random) {
            val nextRC = nextInt(0x7FFF0000)

            // Results run from 0x10000 to 0x7FFFFFFF, the Int maximum, without overflow.
            return nextRC + 0x00010000
        }
    }
}
