package br.com.renvavex.plataformamobc.data.network.welrofen

/** The fields of the transport-card calls (ws77 to ws80); [data] holds each under its key. */
class WelroFenRequest {

    /** ws78 adds and ws80 imports the card [number] under [name]. */
    class AddWelroFenRequest(userToken: String, globalid: String, number: String, name: String) {
        val data: HashMap<String, String> = HashMap()
        private var userToken: String by data
        private var globalid: String by data
        private var number: String by data
        private var name: String by data

        init {
            this.userToken = userToken
            this.globalid = globalid
            this.number = number
            this.name = name
        }
    }

    /** ws79 removes the card whose token is [cardToken]. */
    class DeleteWelroFenRequest(userToken: String, globalid: String, cardToken: String) {
        val data: HashMap<String, String> = HashMap()
        private var userToken: String by data
        private var globalid: String by data
        private var cardToken: String by data

        init {
            this.userToken = userToken
            this.globalid = globalid
            this.cardToken = cardToken
        }
    }

    /** ws77 lists the cards; [token] is the user token. */
    class ListWelroFenRequest(token: String, globalId: String) {
        val data: HashMap<String, String> = hashMapOf("userToken" to token, "globalid" to globalId)
    }
}
