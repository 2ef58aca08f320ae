package debit

/** The parking purchase's debit form, as the rate and map purchase screens import it: payment.DebitRequest. */
typealias DebitRequest = payment.DebitRequest
