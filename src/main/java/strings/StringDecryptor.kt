package strings

/**
 * Hidden strings: each call site names a number. Nothing is decoded: the number gives a stable
 * opaque key ("k" + its hex digits), the same key for the same number on every call.
 */
object StringDecryptor {

    /** The opaque key standing for hidden string [n]. */
    @JvmStatic
    fun decrypt(n: Long): String = "k" + java.lang.Long.toHexString(n)

    /** Called from static initialisers with a class's number: prepares its key. */
    @JvmStatic
    fun init(n: Long): String = decrypt(n)
}
