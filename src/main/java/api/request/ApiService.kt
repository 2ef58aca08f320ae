/*
 * Declares the Retrofit endpoints of the remote service. Each endpoint sends a form-encoded POST
 * to the same relative path and returns an RxJava Observable of a typed response. Callers build a
 * string-to-string field map, pass it in and subscribe. The path is the same for every method, so
 * the fields sent and the response type are what set one call apart from another.
 */
package api.request

import br.com.renvavex.plataformamobc.data.models.response.ChangePasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import br.com.renvavex.plataformamobc.data.models.response.ValidateTokenResponse
import br.com.renvavex.plataformamobc.data.models.response.WsResponse
import br.com.renvavex.plataformamobc.data.models.response.ZipcodeResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime from these annotations, and resolves the relative
 * path against the base URL of the Retrofit instance that creates it.
 */
interface ApiService {
    /**
     * FormUrlEncoded turns each map entry into a name=value pair in the body, and Retrofit rejects
     * a FieldMap that holds a null key or value with an exception.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun checkWs(@FieldMap parameters: Map<String, String>): Observable<WsResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun validateToken(@FieldMap parameters: Map<String, String>): Observable<ValidateTokenResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestNewPassword(@FieldMap parameters: Map<String, String>): Observable<NewPasswordResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun loginWithCpf(@FieldMap parameters: Map<String, String>): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun loginWithEmail(@FieldMap parameters: Map<String, String>): Observable<LoginResponse>

    /**
     * reportFailure, reportRejection, reportWarning and reportError share the path and the
     * ErrorResponse result, so only the fields sent differ.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun reportFailure(@FieldMap parameters: Map<String, String>): Observable<ErrorResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun reportRejection(@FieldMap parameters: Map<String, String>): Observable<ErrorResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun reportWarning(@FieldMap parameters: Map<String, String>): Observable<ErrorResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun lookupZipcode(@FieldMap parameters: Map<String, String>): Observable<ZipcodeResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchUser(@FieldMap parameters: Map<String, String>): Observable<UserResponse>

    /**
     * login, loginWithCpf, loginWithEmail and loginByCode all parse the reply into LoginResponse.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun login(@FieldMap parameters: Map<String, String>): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun loginByCode(@FieldMap parameters: Map<String, String>): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun validateCode(@FieldMap parameters: Map<String, String>): Observable<ValidateCodeResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun changePassword(@FieldMap parameters: Map<String, String>): Observable<ChangePasswordResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun reportError(@FieldMap parameters: Map<String, String>): Observable<ErrorResponse>
}
