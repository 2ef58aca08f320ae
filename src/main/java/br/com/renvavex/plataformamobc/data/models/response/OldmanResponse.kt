package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import json.JsonField

class OldmanResponse {

	@JsonField("erro")
	private var erro: String? = null

	@JsonField("buySubscriptionResponse")
	private var response: OldmanResponse = OldmanResponse()

	/**
	 * Every field has a non-null default, which stays in place when its key is absent.
	 */
	data class OldmanResponse(
			@JsonField("whatsapp")
			var whatsapp: String? = "",
			@JsonField("startTime")
			var startTime: String? = "",
			@JsonField("serverTime")
			var serverTime: String? = "",
			@JsonField("error")
			var error: ErrorMessage? = ErrorMessage(),
			@JsonField("appVersion")
			var appVersion: String? = "",
			@JsonField("user")
            var user: User? = User()
	)

}
