package userapi

import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.data.models.response.ValidateTokenResponse
import br.com.renvavex.plataformamobc.data.models.response.WsResponse
import br.com.renvavex.plataformamobc.data.models.response.ZipcodeResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** User calls: ws49 address, ws51 terms, ws70 token, ws81 phone, ws82 SMS code, ws83 zipcode, ws84 validate user. Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface UserApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun updateAddress(@FieldMap params: Map<String, String>): Observable<ErrorResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun acceptTerm(@FieldMap params: Map<String, String>): Observable<WsResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun validateToken(@FieldMap params: Map<String, String>): Observable<ValidateTokenResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun registerPhone(@FieldMap params: Map<String, String>): Observable<ErrorResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun validateSmsCode(@FieldMap params: Map<String, String>): Observable<ErrorResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun findAddress(@FieldMap params: Map<String, String>): Observable<ZipcodeResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun validateUser(@FieldMap params: Map<String, String>): Observable<WsResponse>
}
