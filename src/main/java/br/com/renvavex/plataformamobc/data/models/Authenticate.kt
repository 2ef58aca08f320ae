/*
 * Holds the fields returned by an authentication call, each a nullable property filled from the
 * key named in its JsonField annotation, and writes them into an Android Parcel. writeToParcel
 * emits the fields in one fixed order. Each object or list first gets an int tag of 0 for null or
 * 1 for present. A present list then writes its size and each element's own writeToParcel output,
 * while strings go straight through writeString. The reader behind CREATOR must consume the same
 * order and tags, so adding, removing or reordering a property means changing both sides.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.error2.ImageHelpers
import app.parcel2.ParcelableCreator

data class Authenticate(

    @field:JsonField("vehicles")
    private var vehicles: List<Vehicle>? = null,

    @field:JsonField("user")
    private var user: User? = null,

    @field:JsonField("rates")
    private var rates: Rates? = null,

    @field:JsonField("problems")
    private var problems: Problems? = null,

    @field:JsonField("popup")
    private var popup: Popup? = null,

    @field:JsonField("inboxMessages")
    private var inboxMessages: List<InboxMessage>? = null,

    @field:JsonField("friends")
    private var friend: List<Friend>? = null,

    @field:JsonField("creditCards")
    private var creditCards: List<CreditCard>? = null,

    @field:JsonField("advertising")
    private var advertising: Advertising? = null,

    @field:JsonField("whatsapp")
    private var whatsapp: String? = null,

    @field:JsonField("serverTime")
    private var serverTime: String? = null,

    @field:JsonField("message")
    private var message: String? = null,

    @field:JsonField("error")
    private var error: Boolean? = null,

    @field:JsonField("appVersion")
    private var appVersion: String? = null
) : Parcelable {

    /**
     * Nothing here needs special handling such as a file descriptor, so this returns 0 as the
     * Parcelable contract expects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The presence tag lets a reader tell null from empty. A null vehicles list writes only 0, an
     * empty one writes 1 then 0 with no elements, and two vehicles write 1, 2 and then two vehicle
     * records.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (vehicles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(vehicles!!.size)
            for (i in vehicles!!)
                i.writeToParcel(dest, flags)
        }

        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user!!.writeToParcel(dest, flags)
        }

        if (rates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rates!!.writeToParcel(dest, flags)
        }

        if (problems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            problems!!.writeToParcel(dest, flags)
        }

        if (popup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            popup!!.writeToParcel(dest, flags)
        }

        if (inboxMessages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(inboxMessages!!.size)
            for (i in inboxMessages!!)
                i.writeToParcel(dest, flags)
        }

        if (friend == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(friend!!.size)
            for (i in friend!!)
                i.writeToParcel(dest, flags)
        }

        if (creditCards == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(creditCards!!.size)
            for (i in creditCards!!)
                i.writeToParcel(dest, flags)
        }

        if (advertising == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            advertising!!.writeToParcel(dest, flags)
        }

        // The strings get no separate tag because Parcel.writeString accepts null itself.
        dest.writeString(whatsapp)
        dest.writeString(serverTime)
        dest.writeString(message)
        // A null error writes a single 0. Otherwise the 1 tag and the value are handed to
        // ImageHelpers.writeBoolean.
        if (error == null)
            dest.writeInt(0)
        else ImageHelpers.writeBoolean(dest, 1, error!!)
        dest.writeString(appVersion)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Authenticate> = ParcelableCreator(15)
    }
}
