/*
 * Ends loading on the presenter's view, then hands the successful reply to that view.
 */
package welrofen

import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse

class WelroFenInteractor {
    fun showResponse(response: WelroFenResponse, presenter: WelroFenPresenter) {
        presenter.view.setLoading(false)
        presenter.view.onWelroFenLoaded(response)
    }
}
