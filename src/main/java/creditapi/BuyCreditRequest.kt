package creditapi

/** The card purchase form (ws11) the screens build as PaymentCardData. */
typealias BuyCreditRequest = app.payment.PaymentCardData
