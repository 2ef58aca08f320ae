package api.cardbillet

/** The wallet-card list form under the name the list screen imports. */
typealias ListCardBilletRequest = br.com.renvavex.plataformamobc.data.network.welrofen.WelroFenRequest.ListWelroFenRequest
