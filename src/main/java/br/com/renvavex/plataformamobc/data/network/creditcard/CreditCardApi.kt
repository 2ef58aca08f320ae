package br.com.renvavex.plataformamobc.data.network.creditcard

import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Credit cards: ws2 register, ws3 delete. Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface CreditCardApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun registerCard(@FieldMap params: Map<String, String>): Observable<CreditCardResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun deleteCard(@FieldMap params: Map<String, String>): Observable<CreditCardResponse>
}
