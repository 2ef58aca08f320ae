package api.request2

import br.com.renvavex.plataformamobc.data.models.response.NoDocumentResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Same endpoint and form encoding as ErrorResponseApi; only the result type,
 * Observable<NoDocumentResponse>, differs.
 */
interface NoDocumentApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getNoDocument(
        @FieldMap
        body: Map<String, String>
    ): Observable<NoDocumentResponse>
}
