package app.api

/** The screens name RequestPresenter2's ws42 request DebitPaymentRequest. */
typealias DebitPaymentRequest = br.com.renvavex.plataformamobc.data.network.buy.DebitoRequest.GetDebitoUrlRequest
