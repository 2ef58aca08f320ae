/*
 * Binds a JSON reply with Gson: an outer wrapper holds one payload object under the key
 * "InfoResponse" and an optional top-level "erro" string. The payload is a nested data class whose
 * every property is nullable and defaults to null, so any key the reply leaves out stays null and
 * each field needs a null check on read. `data` and `response` return the same payload instance.
 * The five marker lists are declared var so they can be replaced after parsing, while every other
 * payload field is fixed once built.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ActionMessage
import br.com.renvavex.plataformamobc.data.models.Advertising
import br.com.renvavex.plataformamobc.data.models.BikeProject
import br.com.renvavex.plataformamobc.data.models.Calculator
import br.com.renvavex.plataformamobc.data.models.Configuration
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand
import br.com.renvavex.plataformamobc.data.models.Friend
import br.com.renvavex.plataformamobc.data.models.Gender
import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Kml
import br.com.renvavex.plataformamobc.data.models.MakerMap
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Problems
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.ScreenLoginLink
import br.com.renvavex.plataformamobc.data.models.Sector
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.VehicleType
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The outer class has no constructor parameters, so Gson can build it with its own constructor,
 * which runs the field initializers below before any JSON values are written.
 */
class InfoResponse {
    /**
     * Inside this class the name InfoResponse resolves to the nested data class, not to the outer
     * one, so this starts as an all-null payload. If the reply has no "InfoResponse" key, that
     * empty payload is what `data` returns rather than null.
     */
    @SerializedName("InfoResponse")
    val response = InfoResponse()

    // The map reads the payload as its data.
    val data: InfoResponse get() = response

    /**
     * Sits beside the payload rather than inside it, so a reply can carry it with or without an
     * "InfoResponse" object. It stays null when the key is missing.
     */
    @SerializedName("erro")
    val erro: String? = null

    /**
     * Because every constructor parameter has a default, Kotlin also emits a no-argument
     * constructor, letting Gson create instances and leave absent keys at null. As a data class,
     * its equality and copy cover all constructor properties, including the var marker lists, but
     * not the derived actionMessage getter. Several JSON keys differ from the property names:
     * "map" feeds mapPlot, "heatMap" feeds heatMaps and the capitalised "Action" feeds action.
     */
    data class InfoResponse(

        @SerializedName("screenLanguages")
        val screenLanguages: ArrayList<ScreenLanguages>? = null,

        @SerializedName("kml")
        val kml: Kml? = null,

        @SerializedName("kmlZae")
        val kmlZae: Kml? = null,

        @SerializedName("creditCardBrands")
        val creditCardBrands: ArrayList<CreditCardBrand>? = null,
        @SerializedName("vehicleType")
        val vehicleType: ArrayList<VehicleType>? = null,
        @SerializedName("heatMap")
        val heatMaps: ArrayList<HeatMap>? = null,
        @SerializedName("bikes")
        var bikes: ArrayList<MakerMap>? = null,
        @SerializedName("parkingMeter")
        var parkingMeter: ArrayList<MakerMap>? = null,
        @SerializedName("agents")
        var agents: ArrayList<MakerMap>? = null,
        @SerializedName("sensores")
        var sensores: ArrayList<MakerMap>? = null,
        @SerializedName("pos")
        var pos: ArrayList<MakerMap>? = null,

        @SerializedName("calculator")
        val calculator: Calculator? = null,
        @SerializedName("vehicles")
        val vehicles: ArrayList<Vehicle>? = null,
        @SerializedName("sector")
        val sector: Sector? = null,
        @SerializedName("user")
        val user: User? = null,
        @SerializedName("rates")
        val rates: Rates? = null,
        @SerializedName("problems")
        val problems: Problems? = null,

        @SerializedName("map")
        val mapPlot: MapPlot? = null,
        @SerializedName("popup")
        val popup: Popup? = null,

        @SerializedName("inboxMessages")
        val inboxMessages: ArrayList<InboxMessage>? = null,
        @SerializedName("friends")
        val friends: ArrayList<Friend>? = null,
        @SerializedName("creditCards")
        val creditCards: ArrayList<CreditCard>? = null,
        @SerializedName("tickets")
        val tickets: ArrayList<Ticket>? = null,

        @SerializedName("advertising")
        val advertising: Advertising? = null,
        @SerializedName("configuration")
        val configuration: Configuration? = null,

        @SerializedName("isBalanceActived")
        val isBalanceActived: Boolean? = null,
        @SerializedName("isWalletRenvavexActived")
        val isWalletRenvavexActived: Boolean? = null,
        @SerializedName("isBonusActived")
        val isBonusActived: Boolean? = null,
        @SerializedName("isCreditCardActived")
        val isCreditCardActived: Boolean? = null,
        @SerializedName("isDebitCardActived")
        val isDebitCardActived: Boolean? = null,
        @SerializedName("isPaymentSlipActived")
        val isPaymentSlipActived: Boolean? = null,
        @SerializedName("bikeProject")
        val bikeProject: BikeProject? = null,
        @SerializedName("countries")
        val countries: ArrayList<Country>? = null,

        @SerializedName("isObmeRixActived")
        val isObmeRixActived: Boolean? = null,

        @SerializedName("isPixActived")
        val isPixActived: Boolean?= null,

        @SerializedName("topics")
        val topics: ArrayList<String>? = null,
        @SerializedName("genders")
        val genders: ArrayList<Gender>? = null,

        @SerializedName("screenLoginLink")
        val screenLoginLink: ScreenLoginLink? = null,

        @SerializedName("Action")
        val action: ActionMessage? = null,


        ) : RootResponse() {
        // The map reads the startup action message under this name.
        val actionMessage: ActionMessage? get() = action
    }
}
