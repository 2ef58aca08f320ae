package card.params

import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import ec.d_2
import ec.e_2
import ec.o_2
import H9.b_2

public interface CreditCardService {

    @e_2
    @o_2("getRequest.aspx")
    public fun getCreditCards(
        @d_2 body: Map<String, String>
    ): b_2<CreditCardResponse>

    /**
     * Same endpoint, annotations and signature as getCreditCards; only the body map passed in can
     * differ.
     */
    @e_2
    @o_2("getRequest.aspx")
    public fun fetchCreditCards(
        @d_2 body: Map<String, String>
    ): b_2<CreditCardResponse>

}
