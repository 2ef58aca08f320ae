package enuns

/**
 * The payment method chosen on the parking and pass confirmation screens (handed back by the payment
 * screen as a Serializable extra); DEFAULT until the user picks one.
 */
enum class PaymentMethodsEnum { DEFAULT, CARD, CREDIT, BILLET, WALLET_RENVAVEX, BONUS, OBMERIX, PIX, TARIFF }
