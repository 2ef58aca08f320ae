package app.listeners

/** Receives a message text to show the user (ConfirmBuyZaeActivity's vehicle-record callback). */
interface MessageListener {
    fun onMessage(msg: String)
}
