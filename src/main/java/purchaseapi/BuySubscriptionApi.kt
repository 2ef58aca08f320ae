package purchaseapi

import br.com.renvavex.plataformamobc.data.models.response.BuySubscriptionResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Bike pass or subscription (ws9). Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface BuySubscriptionApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun buySubscription(@FieldMap params: Map<String, String>): Observable<BuySubscriptionResponse>
}
