package app.report

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The problem report form as RequestPresenter2 (kind 2) drives it while the report is sent. */
interface ReportProblemsListener {
    fun showLoading(loading: Boolean)

    fun showError(error: ErrorMessage)
}
