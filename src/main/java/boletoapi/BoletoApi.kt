package boletoapi

import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Boleto for credits (ws36). Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface BoletoApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun generateBoleto(@FieldMap params: Map<String, String>): Observable<BoletoResponse>
}
