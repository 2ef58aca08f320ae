package br.com.renvavex.plataformamobc.data.network.activedvehicle

import br.com.renvavex.plataformamobc.data.models.response.ActivedVechicleResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Active vehicles (ws13) and trip rating (ws44). Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface ActivedVehicleApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getActivedVehicle(@FieldMap params: Map<String, String>): Observable<ActivedVechicleResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun sendRating(@FieldMap params: Map<String, String>): Observable<ActivedVechicleResponse>
}
