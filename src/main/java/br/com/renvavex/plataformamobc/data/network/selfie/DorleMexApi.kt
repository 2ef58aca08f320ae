package br.com.renvavex.plataformamobc.data.network.selfie

import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Document selfie (ws65): the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface DorleMexApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getDorleMex(@FieldMap params: Map<String, String>): Single<ErrorResponse>
}
