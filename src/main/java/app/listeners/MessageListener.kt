package app.listeners

/** Receives a message to show the user (the vehicle alarm's result, among others). */
fun interface MessageListener {
    fun onMessage(msg: String)
}
