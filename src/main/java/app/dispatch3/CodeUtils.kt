package app.dispatch3

/** Helpers for enum values stored as codes: a code is its constant's ordinal plus one. */
object CodeUtils {
    /** Returns the ordinal of the constant with [code] (codes start at 1). */
    @JvmStatic
    fun ordinal(code: Int): Int = code - 1

    /** The codes of an enum with [count] constants: 1 to count. */
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    /** A temporary file's name prefix: [prefix], the [timestamp] and a separator before the random part. */
    @JvmStatic
    fun timestampedName(prefix: String, timestamp: String): String = prefix + timestamp + "_"
}
