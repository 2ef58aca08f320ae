package br.com.renvavex.plataformamobc.data.network.buy

import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Debit payment: ws25 pay, ws42 payment page URL. Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface DebitApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getDebito(@FieldMap params: Map<String, String>): Observable<DebitoResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getDebitoUrl(@FieldMap params: Map<String, String>): Observable<DebitoResponse>
}
