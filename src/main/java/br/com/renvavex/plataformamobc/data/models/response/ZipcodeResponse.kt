/*
 * Parcelable Gson model for a reply with an "erro" string and a payload under "response" that
 * wraps one Address.
 */
package br.com.renvavex.plataformamobc.data.models.response

import android.os.Parcelable
import br.com.renvavex.plataformamobc.data.models.Address
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class ZipcodeResponse : Parcelable {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("response")
    var response : ZipcodeResponse = ZipcodeResponse()
        private set

    /**
     * address defaults to null, so callers must handle a reply without it.
     */
    data class ZipcodeResponse(
        @SerializedName("address") var address: Address? = null
    ) : RootResponse()
}
