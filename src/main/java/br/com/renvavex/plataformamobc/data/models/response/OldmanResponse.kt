/*
 * Gson-mapped reply: under buySubscriptionResponse, contact, time and version strings, an error
 * block and the user, with a top-level erro string beside it.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class OldmanResponse {

	@SerializedName("erro")
	private var erro: String? = null

	@SerializedName("buySubscriptionResponse")
	private var response: OldmanResponse = OldmanResponse()

	/**
	 * Absent string keys keep ""; an explicit JSON null still sets null, hence the nullable types.
	 */
	data class OldmanResponse(
			@SerializedName("whatsapp")
			var whatsapp: String? = "",
			@SerializedName("startTime")
			var startTime: String? = "",
			@SerializedName("serverTime")
			var serverTime: String? = "",
			@SerializedName("error")
			var error: ErrorMessage? = ErrorMessage(),
			@SerializedName("appVersion")
			var appVersion: String? = "",
			@SerializedName("user")
            var user: User? = User()
	)

}
