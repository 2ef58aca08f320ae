/*
 * Declares two Retrofit calls that POST a map as form fields to getRequest.aspx and emit a
 * StationResponse; they differ only by name, so the fields alone tell the requests apart.
 */
package app.request

import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StationApi {

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun fetchStation(@FieldMap params: Map<String, String>): Observable<StationResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun getStationList(@FieldMap params: Map<String, String>): Observable<StationResponse>
}
