package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import json.JsonField
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable and defaults to null, so a key absent from the JSON stays null rather
 * than failing. Dates stay unparsed strings. Parcelize generates the Parcelable code, so Status
 * must be a type it can write.
 */
@Parcelize
data class Ticket(
	@JsonField("additionalFee")
	val additionalFee: Boolean? = null,

	@JsonField("messageBeforeUse")
	val messageBeforeUse: String? = null,

	@JsonField("created")
	val created: String? = null,

	@JsonField("expires")
	val expires: String? = null,

	@JsonField("popupTitle")
	val popupTitle: String? = null,

	@JsonField("popupDescription")
	val popupDescription: String? = null,

	@JsonField("ticketId")
	val ticketId: Long? = null,

	@JsonField("ticketType")
	val ticketType: String? = null,

	@JsonField("ticketTypeCode")
	val ticketTypeCode: String? = null,

	@JsonField("title")
	val title: String? = null,

	@JsonField("description")
	val description: String? = null,

	@JsonField("subtitle")
	val subtitle: String? = null,

	@JsonField("ticketToken")
	val ticketToken: String? = null,

	@JsonField("renewType")
	val renewType: String? = null,

	@JsonField("tripActive")
	val tripActive: Boolean? = null,

	@JsonField("childrenTicket")
	val childrenTicket: Boolean? = null,

	@JsonField("status")
	val status: Status? = null,

	@JsonField("expiresDate")
	val expiresDate: String? = null
) : Parcelable {
	// The message shown before the ticket is used, read as its message.
	val message: String? get() = messageBeforeUse
}
