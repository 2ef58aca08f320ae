package app.api

/** The debit page form (ws42) under the name the payment screens import. */
typealias DebitPaymentRequest = br.com.renvavex.plataformamobc.data.network.buy.DebitoRequest.GetDebitoUrlRequest
