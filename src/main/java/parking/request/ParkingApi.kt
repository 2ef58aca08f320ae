package parking.request

import H9.b_2
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * All three calls share the path "getRequest.aspx". Only the contents of the parameter map tell
 * the requests apart.
 */
interface ParkingApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getParkingOption(@FieldMap params: Map<String, String>): b_2<ParkingOptionResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getParkBySector(@FieldMap params: Map<String, String>): b_2<ActivateParkingResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getParking(@FieldMap params: Map<String, String>): b_2<ActivateParkingResponse>
}
