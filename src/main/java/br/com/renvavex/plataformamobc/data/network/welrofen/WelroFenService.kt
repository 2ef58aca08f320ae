package br.com.renvavex.plataformamobc.data.network.welrofen

import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Wallet cards: ws77 list, ws78 add, ws79 delete, ws80 import; the service code in the fields picks the call. */
interface WelroFenService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun send(@FieldMap params: Map<String, String>): Observable<WelroFenResponse>
}
