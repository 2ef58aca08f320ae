package br.com.renvavex.plataformamobc.data.network.problems

import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Reports a bike or station problem (ws37). Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface ProblemsApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun insertProblem(@FieldMap params: Map<String, String>): Observable<StationInsertProblemResponse>
}
