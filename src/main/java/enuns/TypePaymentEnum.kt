package enuns

/** The payment method enum under the name this package's callers import. */
typealias TypePaymentEnum = br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
