package payment

/** The payment method a payment screen hands back (PaymentFlag is its name there). */
typealias PaymentFlag = enuns.PaymentMethodsEnum
