package paymentapi

/** The general payment form (ws43) the screens build as PaymentTokens. */
typealias GeneralPaymentRequest = app.payment.general.PaymentTokens
