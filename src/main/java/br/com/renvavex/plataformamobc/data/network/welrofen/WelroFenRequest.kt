package br.com.renvavex.plataformamobc.data.network.welrofen

/** The wallet-card forms (WelroFenService): each holds its fields in data, sent as the request's form. */
class WelroFenRequest {

    /** Register (ws78) or import (ws80) a card: user, globalId, the card's number and name (empty on import). */
    class AddWelroFenRequest(userToken: String, globalId: String, number: String, name: String) {
        val data = hashMapOf("userToken" to userToken, "globalId" to globalId, "number" to number, "name" to name)
    }

    /** Remove a card (ws79) by its token. */
    class DeleteWelroFenRequest(userToken: String, globalId: String, token: String) {
        val data = hashMapOf("userToken" to userToken, "globalId" to globalId, "token" to token)
    }

    /** List the user's cards (ws77). */
    class ListWelroFenRequest(token: String, globalId: String) {
        val data = hashMapOf("userToken" to token, "globalId" to globalId)
    }
}
