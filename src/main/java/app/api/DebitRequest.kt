package app.api

import app.debit.DebitForm

/**
 * ws25: a bike pass paid by debit card (builds outside the partner builds): the bike code, the
 * card, the device (its MAC or id), the user, the rate and the payment code.
 */
class DebitRequest(
    aidBike: String, aTokenCartao: String, aMac: String, idUsuario: String, aTokenTarifa: String, paymentCode: String
) : DebitForm {
    override val params = hashMapOf(
        "bikeCode" to aidBike, "cardToken" to aTokenCartao, "userToken" to aMac, "globalid" to idUsuario,
        "rateToken" to aTokenTarifa, "paymentCode" to paymentCode
    )
}
