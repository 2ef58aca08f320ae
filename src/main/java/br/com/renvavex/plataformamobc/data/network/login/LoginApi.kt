package br.com.renvavex.plataformamobc.data.network.login

import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Log-in and account calls (ws1 log in, ws12 add user, ws16/ws18 update, ws17 e-mail, ws19 photo). Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface LoginApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun login(@FieldMap params: Map<String, String>): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun sendRequest(@FieldMap params: Map<String, String>): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun sendUserRequest(@FieldMap params: Map<String, String>): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun uploadProfilePicture(@FieldMap params: Map<String, String>): Observable<LoginResponse>
}
