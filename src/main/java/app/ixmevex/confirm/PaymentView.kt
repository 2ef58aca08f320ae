package app.ixmevex.confirm

import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import payment.GeneralPaymentView
import pix.PixView

/**
 * A screen paying through RequestPresenter's general payment (ws43) and PIX (ws66) requests: the
 * general payment answers with the updated user (UserResponseCallback), PIX with its code.
 */
interface PaymentView : GeneralPaymentView, PixView {
    fun setLoading(loading: Boolean) = showLoading(loading)

    fun onUserResponse(response: UserResponse)
}
