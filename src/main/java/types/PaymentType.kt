package types

/** The payment method enum under the name this package's callers import. */
typealias PaymentType = br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
