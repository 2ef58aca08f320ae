package app.buycredits

/** The purchase screen that sends the card payment once the user's password and the card's code are known. */
interface PaymentSubmitListener {
    fun submitPayment(password: String = "", cvv: String = "")
}
