package request

import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * All four calls post form fields to the same endpoint, so only the params map distinguishes them;
 * the method chosen just decides how the reply is parsed.
 */
interface HistoryApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getStationHistory(
        @FieldMap params: Map<String, String>
    ): Call<StationHistoryResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getPurchaseHistory(
        @FieldMap params: Map<String, String>
    ): Call<StationPurchaseHistoryResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getStationHistoryPage(
        @FieldMap params: Map<String, String>
    ): Call<StationHistoryResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getHistory(
        @FieldMap params: Map<String, String>
    ): Call<HistoryResponse>
}
