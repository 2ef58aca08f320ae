package tokens

/** The host of TokenInputFragment: receives the token (the card's security code) the user typed. */
interface TokenInputListener {
    fun onTokenEntered(token: String)
}
