package welrofen

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse

/** The wallet-card screen as WelroFenPresenter and its observer drive it. */
interface WelroFenView {
    fun setLoading(show: Boolean)
    fun onError2(error: ErrorMessage)
    fun onWelroFenLoaded(response: WelroFenResponse)
    fun onWelroFenResponseWithError(response: WelroFenResponse)
}
