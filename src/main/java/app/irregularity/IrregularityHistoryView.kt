package app.irregularity

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse

/** The irregularity screens as IrregularityPresenter drives them. */
interface IrregularityHistoryView {
    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage)

    fun showIrregularity(response: IrregularityResponse)

    fun showIrregularityHistory(response: IrregularityHistoryResponse)

    fun showNewIrregularity(response: IrregularityNewResponse)
}
