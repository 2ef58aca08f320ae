package network

import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Irregularities: ws54 list, ws69 new/pay, ws72 history. Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface IrregularityApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getIrregularity(@FieldMap params: Map<String, String>): Observable<IrregularityResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getIrregularityNew(@FieldMap params: Map<String, String>): Observable<IrregularityNewResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getIrregularityHistory(@FieldMap params: Map<String, String>): Observable<IrregularityHistoryResponse>
}
