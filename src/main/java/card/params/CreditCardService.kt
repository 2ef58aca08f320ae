/*
 * Declares two Retrofit calls that both POST the given map as form-encoded fields to
 * getRequest.aspx and emit a CreditCardResponse through an RxJava Observable; only the fields sent
 * tell the two calls apart.
 */
package card.params

import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

public interface CreditCardService {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    public fun getCreditCards(
        @FieldMap body: Map<String, String>
    ): Observable<CreditCardResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    public fun fetchCreditCards(
        @FieldMap body: Map<String, String>
    ): Observable<CreditCardResponse>

}
