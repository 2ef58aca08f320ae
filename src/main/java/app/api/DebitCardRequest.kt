package app.api

/** The card debit form (ws25) under the name the buy-credits screen imports. */
typealias DebitCardRequest = br.com.renvavex.plataformamobc.data.network.buy.DebitoRequest.GetDebitoRequest
