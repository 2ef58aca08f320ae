/*
 * Holds one ticket read from JSON by Gson, with each JSON key mapped by its @SerializedName, and
 * carries it between Android components as a Parcelable. Every property is nullable and defaults
 * to null, so a key absent from the JSON leaves its property null.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and restores only the primary-constructor properties, so the message getter
 * below is not stored and always reflects messageBeforeUse. Status must be a type Parcelize can
 * write.
 */
@Parcelize
data class Ticket(
	@SerializedName("additionalFee")
	val additionalFee: Boolean? = null,

	@SerializedName("messageBeforeUse")
	val messageBeforeUse: String? = null,

	@SerializedName("created")
	val created: String? = null,

	@SerializedName("expires")
	val expires: String? = null,

	@SerializedName("popupTitle")
	val popupTitle: String? = null,

	@SerializedName("popupDescription")
	val popupDescription: String? = null,

	@SerializedName("ticketId")
	val ticketId: Long? = null,

	@SerializedName("ticketType")
	val ticketType: String? = null,

	@SerializedName("ticketTypeCode")
	val ticketTypeCode: String? = null,

	@SerializedName("title")
	val title: String? = null,

	@SerializedName("description")
	val description: String? = null,

	@SerializedName("subtitle")
	val subtitle: String? = null,

	@SerializedName("ticketToken")
	val ticketToken: String? = null,

	@SerializedName("renewType")
	val renewType: String? = null,

	@SerializedName("tripActive")
	val tripActive: Boolean? = null,

	@SerializedName("childrenTicket")
	val childrenTicket: Boolean? = null,

	@SerializedName("status")
	val status: Status? = null,

	@SerializedName("expiresDate")
	val expiresDate: String? = null
) : Parcelable {
	// The message shown before the ticket is used, read as its message.
	val message: String? get() = messageBeforeUse
}
