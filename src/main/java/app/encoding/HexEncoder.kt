package app.encoding

/** Lower-case hexadecimal text of bytes (two digits a byte). */
object HexEncoder {
    @JvmStatic
    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
