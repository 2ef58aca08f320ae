/*
 * Declares a Retrofit POST that sends the given map as form-encoded fields to delete the account,
 * returning the parsed response as an Observable.
 */
package app.auth

import br.com.renvavex.plataformamobc.data.models.response.DeleteAccountResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * API declaration for deleting the user account.
 */
interface DeleteAccountApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun deleteAccount(
      @FieldMap params: Map<String, String>
    ): Observable<DeleteAccountResponse>

}
