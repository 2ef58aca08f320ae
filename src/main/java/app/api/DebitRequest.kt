package app.api

/** The buy screens name RequestPresenter2's ws25 request DebitRequest. */
typealias DebitRequest = br.com.renvavex.plataformamobc.data.network.buy.DebitoRequest.GetDebitoRequest
