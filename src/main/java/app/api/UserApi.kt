package app.api

import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import http.FormFields
import http.FormRequest
import http.RequestPath
import io.reactivex.Observable

/**
 * Uses the same getRequest.aspx path as the other request interfaces; only the response type
 * differs.
 */
interface UserApi {
    @FormRequest
    @RequestPath("getRequest.aspx")
    fun requestUser(@FormFields param: Map<String, String>): Observable<UserResponse>
}
