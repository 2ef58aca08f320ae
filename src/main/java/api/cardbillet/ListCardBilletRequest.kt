package api.cardbillet

/** The card list screen names the ws77 request ListCardBilletRequest. */
typealias ListCardBilletRequest = br.com.renvavex.plataformamobc.data.network.welrofen.WelroFenRequest.ListWelroFenRequest
