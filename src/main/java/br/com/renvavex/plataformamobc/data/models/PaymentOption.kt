/*
 * Describes one payment choice read from JSON, with nullable text, flag and list fields, and
 * writes it into a Parcel. Nullable booleans and the rates list each get an int presence marker,
 * so a reader can tell null apart from false or an empty list. Strings and the string list rely on
 * Parcel's own null handling instead.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator

data class PaymentOption(
    @JsonField("token")
    val token: String? = null,
    @JsonField("type")
    val type: String? = null,
    @JsonField("title")
    val title: String? = null,
    @JsonField("ratesOption")
    val ratesOption: List<RatesOption>? = null,
    @JsonField("isCard")
    val isCard: Boolean? = null,
    @JsonField("icon")
    val icon: String? = null,
    @JsonField("help")
    val help: String? = null,
    @JsonField("description")
    var description: String? = null,
    @JsonField("defaultOption")
    val defaultOption: Boolean? = null,
    @JsonField("isLastUseCreditCard")
    val isLastUseCreditCard: Boolean? = null,
    @JsonField("isSecurityCodeDynamic")
    val isSecurityCodeDynamic: Boolean? = null,
    @JsonField("CardsAccepted")
    val cardsAccepted: List<String>? = null,
    // A card option whose debit type is chosen first; read from the answer, not parcelled.
    @JsonField("debitDefault")
    val debitDefault: Boolean? = null
) : Parcelable {

    /**
     * The write order is the contract: token, type, title, rates, isCard, icon, help, description,
     * the three remaining flags, then cardsAccepted; a reader that skips or reorders one misreads
     * every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(type)
        parcel.writeString(title)
        
        // Layout is marker 1, the element count, then each RatesOption's fields written inline by
        // its own writeToParcel; for two rates that is 1, 2, then both items' fields.
        if (ratesOption != null) {
            parcel.writeInt(1)
            parcel.writeInt(ratesOption.size)
            
            for (item in ratesOption) {
                item.writeToParcel(parcel, flags)
            }
            
        } else {
            // A null list writes only 0 with no count, so the reader must check the marker before
            // reading a size.
            parcel.writeInt(0)
        }
        
        // Nullable booleans: presence flag, then the value as 1 or 0
        if (isCard != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isCard) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        
        parcel.writeString(icon)
        parcel.writeString(help)
        // description is the one var, so a value set after parsing is what gets written.
        parcel.writeString(description)
        
        if (defaultOption != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (defaultOption) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        
        if (isLastUseCreditCard != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isLastUseCreditCard) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        
        if (isSecurityCodeDynamic != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isSecurityCodeDynamic) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        
        // writeStringList handles null by itself, so cardsAccepted needs no separate marker.
        parcel.writeStringList(cardsAccepted)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // Shared creator; the index selects this model type.
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentOption> = ModelParcelCreator(12)
    }
}
