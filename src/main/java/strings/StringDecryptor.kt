package strings

/**
 * Hidden strings: each call site names a number. Nothing is decoded: the number gives a stable
 * opaque key (its unsigned decimal digits), the same key for the same number on every call. Digits
 * only, so a key stands wherever a header name, file name or character set is expected.
 */
object StringDecryptor {

    /** The opaque key standing for hidden string [n]. */
    @JvmStatic
    fun decrypt(n: Long): String = java.lang.Long.toUnsignedString(n)

    /** Called from static initialisers with a class's number: prepares its key. */
    @JvmStatic
    fun init(n: Long): String = decrypt(n)
}
