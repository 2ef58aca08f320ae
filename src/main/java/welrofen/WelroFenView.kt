package welrofen

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse

/** The transport-card screen as WelroFenPresenter drives it. */
interface WelroFenView {
    fun setLoading(show: Boolean)

    fun onError2(error: ErrorMessage)

    fun onWelroFenLoaded(response: WelroFenResponse)

    /** A card list answered with an error; its cards and texts come with it. */
    fun onWelroFenResponseWithError(response: WelroFenResponse) {}
}
