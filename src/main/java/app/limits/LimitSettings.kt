package app.limits

/** The tenant the document server's requests are signed for; 0 until one is set. */
object LimitSettings {
    @JvmStatic
    var limit: Int = 0
}
