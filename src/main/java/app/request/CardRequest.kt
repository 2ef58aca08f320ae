package app.request

/** A vehicle of the user to remove: its plate and token, with the user's tokens. */
class CardRequest(val params: Map<String, String>)
