package app.api

import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import http.FormFields
import http.FormRequest
import http.RequestPath
import io.reactivex.Observable

/**
 * Uses the same getRequest.aspx path as UserApi and TicketsApi; only the response type differs.
 */
interface BuyCreditApi {
    @FormRequest
    @RequestPath("getRequest.aspx")
    fun requestBuyCredit(@FormFields param: Map<String, String>): Observable<BuyCreditResponse>
}
