/*
 * Declares Retrofit calls that post form-encoded field maps and return RxJava Observables of
 * parsed responses.
 */
package app.network

import br.com.renvavex.plataformamobc.data.models.response.ActivedVechicleResponse
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VehicleApi {
    /**
     * Each map entry is sent as one form field. All three calls post to getRequest.aspx and differ
     * only in the fields sent and the response type they parse.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun finishJourney(@FieldMap body: Map<String, String>): Observable<ActivedVechicleResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun releaseOutsideArea(@FieldMap body: Map<String, String>): Observable<ActivedVechicleResponse>

    /** ws5 adds a vehicle (plate, type), ws6 removes one (vehicleToken): both answer the account's vehicles. */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun sendVehicle(@FieldMap body: Map<String, String>): Observable<VehicleResponse>
}
