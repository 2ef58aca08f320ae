package br.com.renvavex.plataformamobc.data.network.buy

/** The fields of the debit calls (ws25, ws42); [params] holds each under its name. */
class DebitoRequest {

    /** ws25 pays [aTokenTarifa] with the card [aTokenCartao] for the user [idUsuario]. */
    class GetDebitoRequest(aidBike: String, aTokenCartao: String, aMac: String, idUsuario: String, aTokenTarifa: String, paymentCode: String) {
        val params: HashMap<String, String> = hashMapOf(
            "aidBike" to aidBike, "aTokenCartao" to aTokenCartao, "aMac" to aMac,
            "idUsuario" to idUsuario, "aTokenTarifa" to aTokenTarifa, "paymentCode" to paymentCode
        )
    }

    /** ws42 asks the payment page URL for paying [aTokenTarifa] with the card [aTokenCartao]. */
    class GetDebitoUrlRequest(aidBike: String, aidUsuario: String, aTokenCartao: String, aTokenTarifa: String) {
        val params: HashMap<String, String> = hashMapOf(
            "aidBike" to aidBike, "aidUsuario" to aidUsuario,
            "aTokenCartao" to aTokenCartao, "aTokenTarifa" to aTokenTarifa
        )
    }
}
