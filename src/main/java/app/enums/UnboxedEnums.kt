package app.enums

/** Helpers for enums stored as codes (ordinal + 1, 0 for none). */
object UnboxedEnums {

    /** Hash of the constant with [code]: its ordinal, stable across runs. */
    @JvmStatic
    fun hashOf(code: Int): Int = code - 1
}
