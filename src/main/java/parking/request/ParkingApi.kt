/*
 * Declares three Retrofit calls that each POST form-encoded fields to the same getRequest.aspx
 * endpoint, each entry of the given map sent as one form field. They differ only in name and
 * response type.
 */
package parking.request

import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ParkingApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getParkingOption(@FieldMap params: Map<String, String>): Observable<ParkingOptionResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getParkBySector(@FieldMap params: Map<String, String>): Observable<ActivateParkingResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getParking(@FieldMap params: Map<String, String>): Observable<ActivateParkingResponse>
}
