/*
 * Keeps the app's state in one private SharedPreferences file, each value under its own string
 * key, with objects and lists turned into JSON by a single Gson. Every read parses the stored JSON
 * again, so each call returns a fresh object, and changes made to it are lost unless it is passed
 * back to a setter or save function. The currentInfo and currentLogin setters split a server
 * response into its parts and write each part to its own key, often through the same setters other
 * callers use. Each then stores the whole response last. The many short accessor functions at the
 * end are aliases over a handful of stored values.
 */
package app.json.types

import br.com.renvavex.plataformamobc.data.models.Country
import android.content.Context
import android.content.SharedPreferences
import br.com.renvavex.plataformamobc.data.models.BikeProject
import br.com.renvavex.plataformamobc.data.models.Calculator
import br.com.renvavex.plataformamobc.data.models.Configuration
import br.com.renvavex.plataformamobc.data.models.Kml
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Gender
import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.PaymentHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.HashMap
import app.ui.helpers.VehicleRecord

/**
 * Opens the named preferences file from the given context. Helpers built from different contexts
 * therefore read and write the same file and see one another's writes.
 */
class AppPreferenceHelper(context: Context) {
    /**
     * The key strings are part of the stored data. Renaming one leaves any value already saved on
     * the device under the old string, where the new name no longer finds it.
     */
    private val PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN"
    private val PREF_KEY_FIREBASE_TOKEN = "PREF_KEY_FIREBASE_TOKEN"
    private val PREF_KEY_INBOX_MESSAGE = "PREF_KEY_INBOX_MESSAGE"
    private val PREF_KEY_CURRENT_USER_EMAIL = "PREF_KEY_CURRENT_USER_EMAIL"
    private val PREF_KEY_KML_BIKE = "PREF_KEY_KML_BIKE"
    private val PREF_KEY_KML_PARKING = "PREF_KEY_KML_PARKING"
    private val PREF_KEY_CONFIGURATION = "PREF_KEY_CONFIGURATION"
    private val PREF_KEY_PAY_OPTION = "PREF_KEY_PAY_OPTION"
    private val PREF_KEY_CURRENT_LOGIN = "PREF_KEY_CURRENT_LOGIN"
    private val PREF_KEY_CURRENT_INFO = "PREF_KEY_CURRENT_INFO"
    private val PREF_KEY_HISTORY = "PREF_KEY_HISTORY"
    private val PREF_KEY_PAYMENT_HISTORY = "PREF_KEY_PAYMENT_HISTORY"
    private val PREF_KEY_ALARM = "PREF_KEY_ALARM"
    private val PREF_KEY_IMEI = "PREF_KEY_IMEI"
    private val PREF_KEY_VEHICLE = "PREF_KEY_VEHICLE"
    private val PREF_KEY_USER = "PREF_KEY_USER"
    private val PREF_KEY_PROBLEM = "PREF_KEY_PROBLEM"
    private val PREF_KEY_BIKE_PROJECT = "PREF_KEY_BIKE_PROJECT"
    private val PREF_KEY_POS = "PREF_KEY_POS"
    private val PREF_KEY_PARKINGMETER = "PREF_KEY_PARKINGMETER"
    private val PREF_KEY_AGENT = "PREF_KEY_AGENT"
    private val PREF_KEY_STATIONS = "PREF_KEY_STATIONS"
    private val PREF_KEY_STATION = "PREF_KEY_STATION"
    private val PREF_KEY_TICKETS = "PREF_KEY_TICKETS"
    private val PREF_KEY_TICKET = "PREF_KEY_TICKET"
    private val PREF_KEY_POP_UP = "PREF_KEY_POP_UP"
    private val PREF_KEY_RATE = "PREF_KEY_RATE"
    private val PREF_KEY_BOLETO = "PREF_KEY_BOLETO"
    private val PREF_KEY_CARD_BRANDS = "PREF_KEY_CARD_BRANDS"
    private val PREF_KEY_CREDIT_CARD = "PREF_KEY_CREDIT_CARD"
    private val PREF_KEY_COUNTRIES = "PREF_KEY_COUNTRIES"
    /**
     * The stored string has a double underscore, unlike the constant's name. Data written so far
     * lives under exactly this string, so it has to stay as it is.
     */
    private val PREF_KEY_MAP_PLOT = "PREF_KEY__MAP_PLOT"
    private val PREF_KEY_HEAT_MAP = "PREF_KEY_HEAT_MAP"
    private val PREF_KEY_FRIEND = "PREF_KEY_FRIEND"
    private val PREF_KEY_PIX = "PREF_KEY_PIX"
    private val PREF_KEY_CARD_BILLET = "PREF_KEY_CARD_BILLET"
    private val PREF_KEY_TOPIC = "PREF_KEY_TOPIC"
    private val PREF_KEY_USER_TOKEN = "PREF_KEY_USER_TOKEN"
    private val PREF_KEY_ADVERTISING = "PREF_KEY_ADVERTISING"
    private val PREF_KEY_CALCULATOR = "PREF_KEY_CALCULATOR"
    private val PREF_KEY_SCREEN_LANGUAGES = "PREF_KEY_SCREEN_LANGUAGES"
    private val PREF_KEY_GENDERS = "PREF_KEY_GENDERS"
    private val PREF_KEY_PHONE = "PREF_KEY_PHONE"
    private val PREF_KEY_NEW_PASSWORD = "PREF_KEY_NEW_PASSWORD"
    private val PREF_KEY_SESSION_KEY = "PREF_KEY_SESSION_KEY"
    /**
     * Changing this name would open a different, empty file, and every getter would fall back to
     * its default.
     */
    private val sharedPreferenceName = "renvavex_pref"
    /**
     * MODE_PRIVATE limits the file to this app.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE)
    val gson = Gson()
    // The preferences file and the Gson that callers write their own entries with.
    val mPrefs: SharedPreferences get() = prefs
    val serializer: Gson get() = gson
    /**
     * JvmName moves the generated getter off getAlarms, so it does not clash on the JVM with the
     * getAlarms() function below. Each renamed getter in this class does the same for its matching
     * function.
     */
    @get:JvmName("alarmsValue")
    val alarms: HashMap<*, *>
            get() = gson.fromJson(prefs.getString(PREF_KEY_ALARM, "{}"), ObjectMapToken().type)
    var currentInfo: InfoResponse?
        get() {
            val json = prefs.getString(PREF_KEY_CURRENT_INFO, "")
            return gson.fromJson(json, TypeToken.get(InfoResponse::class.java))
        }
        set(value) {
            // This editor is opened first but used only at the very end. Every part in between is
            // written by its own editor and apply(). Each part is visible to readers as soon as it
            // is applied, and the parts are not committed together.
            val pref = prefs.edit()
            val response = value?.response
            // Goes through the user setter, so the user is kept under its own key as well as
            // inside the whole response stored at the end.
            response?.user?.let { user = it }
            response?.configuration?.let {
                prefs.edit().apply {
                    prefs.edit().putString(PREF_KEY_CONFIGURATION, gson.toJson(it))?.apply()
                }
            }
            response?.calculator?.let {
                prefs.edit().apply {
                    prefs.edit().putString(PREF_KEY_CALCULATOR, gson.toJson(it))?.apply()
                }
            }
            response?.screenLanguages?.let {
                prefs.edit().putString(PREF_KEY_SCREEN_LANGUAGES, gson.toJson(it)).apply()
            }
            // Agents are stored only here and in saveAgents, under the agent key.
            response?.agents?.let { saveAgents(it) }
            response?.parkingMeter?.let {
                prefs.edit().putString(PREF_KEY_PARKINGMETER, gson.toJson(it)).apply()
            }
            response?.pos?.let {
                prefs.edit().putString(PREF_KEY_POS, gson.toJson(it)).apply()
            }
            // The KML is only stored while it is not flagged as updated
            response?.kmlZae?.let {
                // The !! throws when updated is null. The parts above have already been applied by
                // then and stay written, while the later parts and the whole response are not
                // stored.
                if (!it.updated!!) {
                    // The created value is copied onto the object itself. Both the stored parking
                    // KML and the whole response written at the end therefore carry it in
                    // kmlDateZae.
                    it.kmlDateZae = it.created

                    prefs.edit().apply {
                        prefs.edit().putString(PREF_KEY_KML_PARKING, gson.toJson(it))?.apply()
                    }
                }
            }
            response?.kml?.let {
                if (!it.updated!!) {
                    // Same step for the bike KML: created is copied into kmlDate before it is
                    // stored, so kmlBike reads it back with that date set.
                    it.kmlDate = it.created
                    prefs.edit().apply {
                        prefs.edit().putString(PREF_KEY_KML_BIKE, gson.toJson(it))?.apply()
                    }
                }
            }

            response?.countries?.let {
                prefs.edit().putString(PREF_KEY_COUNTRIES, gson.toJson(it)).apply()
            }

            response?.heatMaps?.let {
                prefs.edit().putString(PREF_KEY_HEAT_MAP, gson.toJson(it)).apply()
            }

            response?.bikeProject?.let {
                prefs.edit().apply {
                    prefs.edit().putString(PREF_KEY_BIKE_PROJECT, gson.toJson(it))?.apply()
                }
            }

            response?.mapPlot?.let {
                prefs.edit().apply {
                    prefs.edit().putString(PREF_KEY_MAP_PLOT, gson.toJson(it))?.apply()
                }
            }

            response?.rates?.let {
                // Goes through the rates setter, which currentLogin and saveRates also use, so the
                // last of the three writers wins.
                rates = it
            }
            response?.creditCardBrands?.let {
                prefs.edit().putString(PREF_KEY_CARD_BRANDS, gson.toJson(it)).apply()
            }
            response?.popup?.let {
                popup = it
            }
            response?.creditCards?.let {
                saveCreditCards(it)
            }
            response?.vehicles?.let {
                saveVehicles(it)
            }
            pref.apply {
                // Problems are written even when the response has none: a null list is stored as
                // JSON null and replaces the earlier value. currentLogin, by contrast, writes
                // problems only when they are present.
                prefs.edit().putString(PREF_KEY_PROBLEM, gson.toJson(response?.problems))?.apply()
            }
            // Assigned without a null check. A response with no inbox messages stores JSON null,
            // and inboxMessages then reads back null instead of the earlier list.
            inboxMessages = response?.inboxMessages
            response?.friends?.let {
                prefs.edit().putString(PREF_KEY_FRIEND, gson.toJson(it)).apply()
            }
            response?.tickets?.let {
                // Goes to the ticket key read by ticketList, which is separate from the tickets
                // key that saveTickets and the tickets getter use.
                ticketList = it
            }
            response?.topics?.let {
                prefs.edit().putString(PREF_KEY_TOPIC, gson.toJson(it)).apply()
            }
            response?.advertising?.let {
                prefs.edit().apply {
                    prefs.edit().putString(PREF_KEY_ADVERTISING, gson.toJson(it))?.apply()
                }
            }
            response?.genders?.let {
                prefs.edit().putString(PREF_KEY_GENDERS, gson.toJson(it)).apply()
            }
            // Written after every part, so the stored whole response includes the KML dates set
            // above and can be read back by currentInfo.
            pref.apply {
                putString(PREF_KEY_CURRENT_INFO, gson.toJson(value))
                apply()
            }
        }
    /**
     * Each part here is guarded by let, so a part missing from the login response keeps its
     * earlier stored value. That includes the inbox messages, which currentInfo would clear.
     */
    var currentLogin: LoginResponse?
        get() {
            // With nothing stored, "{}" parses to a LoginResponse whose fields are unset, not to
            // null.
            val json = prefs.getString(PREF_KEY_CURRENT_LOGIN, "{}")
            return gson.fromJson(json, TypeToken.get(LoginResponse::class.java))
        }
        set(value) {
            val pref = prefs.edit()
            val response = value?.response
            response?.vehicles?.let { saveVehicles(it) }
            response?.user?.let { user = it }
            // The user's token is copied into its own key. The session accessors further down
            // (sessionToken, authToken, getToken and others) all read it from there.
            response?.user?.let { userToken = it.userToken }
            response?.rates?.let {
                rates = it
            }
            response?.problems?.let {
                prefs.edit().apply {
                    prefs.edit().putString(PREF_KEY_PROBLEM, gson.toJson(it))?.apply()
                }
            }
            response?.popup?.let {
                popup = it
            }
            response?.bikeProject?.let {
                prefs.edit().apply {
                    prefs.edit().putString(PREF_KEY_BIKE_PROJECT, gson.toJson(it))?.apply()
                }
            }
            response?.configuration?.let {
                prefs.edit().apply {
                    prefs.edit().putString(PREF_KEY_CONFIGURATION, gson.toJson(it))?.apply()
                }
            }
            response?.inboxMessages?.let { inboxMessages = it }
            response?.friends?.let {
                prefs.edit().putString(PREF_KEY_FRIEND, gson.toJson(it)).apply()
            }
            response?.creditCards?.let {
                saveCreditCards(it)
            }
            response?.tickets?.let {
                ticketList = it
            }
            response?.advertising?.let {
                prefs.edit().apply {
                    prefs.edit().putString(PREF_KEY_ADVERTISING, gson.toJson(it))?.apply()
                }
            }
            pref.apply {
                putString(PREF_KEY_CURRENT_LOGIN, gson.toJson(value))
                apply()
            }
        }
    /**
     * Holds only what currentInfo stored, which happens only for a KML not flagged as updated.
     * Before that, "{}" yields a Kml with unset fields.
     */
    val kmlBike: Kml?
        get() {
            val json = prefs.getString(PREF_KEY_KML_BIKE, "{}")
            return gson.fromJson(json, TypeToken.get(Kml::class.java))
        }
    /**
     * The parking counterpart of kmlBike, filled from kmlZae in the currentInfo setter.
     */
    val kmlParking: Kml?
        get() {
            val json = prefs.getString(PREF_KEY_KML_PARKING, "{}")
            return gson.fromJson(json, TypeToken.get(Kml::class.java))
        }
    /**
     * An unset key reads back as the default, so the getter returns a String rather than null even
     * though the type allows null.
     */
    @get:JvmName("imeiValue")
    var imei: String?
        get() = prefs.getString(PREF_KEY_IMEI, "").toString()
        set(value) { prefs.edit().apply { prefs.edit().putString(PREF_KEY_IMEI, value)?.apply() } }
    @get:JvmName("accessTokenValue")
    var accessToken: String?
        get() = prefs.getString(PREF_KEY_ACCESS_TOKEN, "").toString()
        set(value) { prefs.edit().apply { prefs.edit().putString(PREF_KEY_ACCESS_TOKEN, value)?.apply() } }

    @get:JvmName("firebaseTokenValue")
    var firebaseToken: String?
        get() = prefs.getString(PREF_KEY_FIREBASE_TOKEN, "").toString()
        set(value) { prefs.edit().apply { prefs.edit().putString(PREF_KEY_FIREBASE_TOKEN, value)?.apply() } }
    /**
     * Read back only through cellphone, which has a null default, unlike most string getters here.
     */
    fun savePhone(phone: String?) {
        prefs.edit().apply { prefs.edit().putString(PREF_KEY_PHONE, phone)?.apply() }
    }
    @get:JvmName("userValue")
    var user: User?
        get() {
            val json = prefs.getString(PREF_KEY_USER, "")
            if (json.isNullOrEmpty()) {
                return null
            }
            return gson.fromJson(json, TypeToken.get(User::class.java))
        }
        set(value) { prefs.edit().apply { prefs.edit().putString(PREF_KEY_USER, gson.toJson(value))?.apply() } }
    @get:JvmName("userTokenValue")
    var userToken: String?
        get() = prefs.getString(PREF_KEY_USER_TOKEN, "").toString()
        set(value) { prefs.edit().apply { prefs.edit().putString(PREF_KEY_USER_TOKEN, value)?.apply() } }
    /**
     * This list lives under the singular ticket key. It is written by currentInfo, currentLogin
     * and saveTicketList, and is unrelated to the TicketsResponse kept by saveTickets.
     */
    @get:JvmName("ticketListValue")
    var ticketList: ArrayList<Ticket>?
        get() {
            val json = prefs.getString(PREF_KEY_TICKET, "[]")
            return gson.fromJson(json, TicketListToken().type)
        }
        set(value) { prefs.edit().putString(PREF_KEY_TICKET, gson.toJson(value)).apply() }
    /**
     * Nothing in this class writes this key, so the value comes from entries callers write
     * themselves through mPrefs.
     */
    @get:JvmName("currentUserEmailValue")
    val currentUserEmail: String
        get() = prefs.getString(PREF_KEY_CURRENT_USER_EMAIL, "").toString()
    @get:JvmName("configurationValue")
    val configuration: Configuration
        get() {
            val json = prefs.getString(PREF_KEY_CONFIGURATION, "{}")
            return gson.fromJson(json, TypeToken.get(Configuration::class.java))
        }
    @get:JvmName("ratesValue")
    var rates: Rates?
        get() {
            val json = prefs.getString(PREF_KEY_RATE, "{}")
            return gson.fromJson(json, TypeToken.get(Rates::class.java))
        }
        set(value) { prefs.edit().apply { prefs.edit().putString(PREF_KEY_RATE, gson.toJson(value))?.apply() } }
    /**
     * Reads what saveHistory stored. Before the first save, it gives an empty HistoryResponse.
     */
    val history: HistoryResponse
        get() {
            val json = prefs.getString(PREF_KEY_HISTORY, "{}")
            return gson.fromJson(json, TypeToken.get(HistoryResponse::class.java))
        }
    /**
     * A null response is stored as JSON null.
     */
    fun saveHistory(response: HistoryResponse?) {
        prefs.edit().apply { prefs.edit().putString(PREF_KEY_HISTORY, gson.toJson(response))?.apply() }
    }
    @get:JvmName("paymentHistoryValue")
    val paymentHistory: PaymentHistoryResponse?
        get() {
            val json = prefs.getString(PREF_KEY_PAYMENT_HISTORY, "{}")
            return gson.fromJson(json, TypeToken.get(PaymentHistoryResponse::class.java))
        }
    @get:JvmName("vehiclesValue")
    val vehicles: ArrayList<Vehicle>
        get() {
            return gson.fromJson(prefs.getString(PREF_KEY_VEHICLE, "[]"), VehicleListToken().type)
        }
    /**
     * Accepts a list of any element type and stores it as it serializes. The vehicles getter reads
     * the elements back as Vehicle through VehicleListToken, so the elements must serialize to
     * Vehicle's shape.
     */
    fun saveVehicles(list: ArrayList<*>?) {
        prefs.edit().putString(PREF_KEY_VEHICLE, gson.toJson(list)).apply()
    }
    /**
     * Stored under the agent key only. No getter in this class reads it back.
     */
    fun saveAgents(list: ArrayList<*>?) {
        prefs.edit().putString(PREF_KEY_AGENT, gson.toJson(list)).apply()
    }
    @get:JvmName("bikeProjectValue")
    val bikeProject: BikeProject
        get() {
            val json = prefs.getString(PREF_KEY_BIKE_PROJECT, "{}")
            return gson.fromJson(json, TypeToken.get(BikeProject::class.java))
        }
    @get:JvmName("stationValue")
    val station: StationResponse
        get() {
            val json = prefs.getString(PREF_KEY_STATION, "{}")
            return gson.fromJson(json, TypeToken.get(StationResponse::class.java))
        }
    fun saveStation(response: StationResponse?) {
        prefs.edit().apply { prefs.edit().putString(PREF_KEY_STATION, gson.toJson(response))?.apply() }
    }
    /**
     * Reads the stations key. No setter in this class writes it, so it is filled through mPrefs.
     */
    val stations: StationResponse
        get() {
            val json = prefs.getString(PREF_KEY_STATIONS, "{}")
            return gson.fromJson(json, TypeToken.get(StationResponse::class.java))
        }
    @get:JvmName("countriesValue")
    val countries: ArrayList<Country>?
        get() {
            val json = prefs.getString(PREF_KEY_COUNTRIES, "[]")
            return gson.fromJson(json, CountryListToken().type)
        }
    /**
     * Parsed with PaymentOptionListToken, so the stored JSON must be a list of PaymentOption. The
     * "[]" default gives an empty list.
     */
    var payOptions: ArrayList<PaymentOption>?
        get() {
            return gson.fromJson(prefs.getString(PREF_KEY_PAY_OPTION, "[]"), PaymentOptionListToken().type)
        }
        set(value) { prefs.edit().putString(PREF_KEY_PAY_OPTION, gson.toJson(value)).apply() }
    /**
     * Written by the currentInfo setter, the currentLogin setter and savePopup, so whichever ran
     * last decides what is read.
     */
    var popup: Popup?
        get() {
            val json = prefs.getString(PREF_KEY_POP_UP, "{}")
            return gson.fromJson(json, TypeToken.get(Popup::class.java))
        }
        set(value) { prefs.edit().apply { prefs.edit().putString(PREF_KEY_POP_UP, gson.toJson(value))?.apply() } }
    @get:JvmName("ticketsValue")
    val tickets: TicketsResponse
        get() {
            return gson.fromJson(prefs.getString(PREF_KEY_TICKETS, "{}"), TypeToken.get(TicketsResponse::class.java))
        }
    fun saveTickets(response: TicketsResponse?) {
        prefs.edit().apply { prefs.edit().putString(PREF_KEY_TICKETS, gson.toJson(response))?.apply() }
    }
    /**
     * Takes a non-null response, unlike savePix and the other save functions.
     */
    fun saveBoleto(boletoResponse: BoletoResponse) {
        prefs.edit().apply { prefs.edit().putString(PREF_KEY_BOLETO, gson.toJson(boletoResponse))?.apply() }
    }
    fun savePix(response: PixResponse?) {
        prefs.edit().apply { prefs.edit().putString(PREF_KEY_PIX, gson.toJson(response))?.apply() }
    }
    /**
     * Called by both response setters, so a later info or login response replaces the cards saved
     * here.
     */
    fun saveCreditCards(list: ArrayList<*>?) {
        prefs.edit().putString(PREF_KEY_CREDIT_CARD, gson.toJson(list)).apply()
    }
    fun saveCardBillets(list: ArrayList<*>?) {
        prefs.edit().putString(PREF_KEY_CARD_BILLET, gson.toJson(list)).apply()
    }
    val newPassword: NewPasswordResponse?
        get() {
            val json = prefs.getString(PREF_KEY_NEW_PASSWORD, "{}")
            return gson.fromJson(json, TypeToken.get(NewPasswordResponse::class.java))
        }
    @get:JvmName("inboxMessagesValue")
    var inboxMessages: ArrayList<InboxMessage>?
        get() {
            return gson.fromJson(prefs.getString(PREF_KEY_INBOX_MESSAGE, "[]"), InboxMessageListToken().type)
        }
        set(value) { prefs.edit().putString(PREF_KEY_INBOX_MESSAGE, gson.toJson(value)).apply() }
    /**
     * Stored by the currentInfo setter under the double-underscore key.
     */
    @get:JvmName("mapPlotValue")
    val mapPlot: MapPlot?
        get() {
            val json = prefs.getString(PREF_KEY_MAP_PLOT, "{}")
            return gson.fromJson(json, TypeToken.get(MapPlot::class.java))
        }
    /**
     * Filled from heatMaps in the currentInfo setter. Nothing stored reads as an empty list.
     */
    val heatMap: ArrayList<HeatMap>
        get() {
            val json = prefs.getString(PREF_KEY_HEAT_MAP, "[]")
            return gson.fromJson(json, HeatMapListToken().type)
        }
    @get:JvmName("gendersValue")
    val genders: List<Gender>?
        get() {
            val json = prefs.getString(PREF_KEY_GENDERS, "[]")
            return gson.fromJson(json, GenderListToken().type)
        }
    /**
     * Written by the currentInfo setter. With nothing stored, "{}" gives a Calculator with unset
     * fields.
     */
    val calculator: Calculator
        get() {
            val json = prefs.getString(PREF_KEY_CALCULATOR, "{}")
            return gson.fromJson(json, TypeToken.get(Calculator::class.java))
        }
    @get:JvmName("screenLanguagesValue")
    val screenLanguages: ArrayList<ScreenLanguages>?
        get() {
            val json = prefs.getString(PREF_KEY_SCREEN_LANGUAGES, "[]")
            return gson.fromJson(json, ScreenLanguagesListToken().type)
        }

    // Accessor functions in the forms the callers use. The session is the logged-in user's: its
    // token is the user token, and the device's session requests go out under the unique id
    // (imei).
    fun getUser(): User? = user
    /**
     * Each of these names returns the same stored user, parsed anew on every call.
     */
    fun user(): User? = user
    fun getCurrentUser(): User? = user
    fun loggedUser(): User? = user
    fun saveUser(user: User?) { this.user = user }
    /**
     * toString keeps the result a String, although the property's type allows null.
     */
    fun getUserToken(): String = userToken.toString()
    fun saveUserToken(token: String?) { userToken = token }
    fun authToken(): String? = userToken
    fun accountId(): String? = userToken
    fun getUserIdValue(): String? = userToken
    /**
     * The JvmName keeps this getter from clashing with the getSessionToken() function two lines
     * below.
     */
    @get:JvmName("sessionTokenValue")
    val sessionToken: String?
        get() = userToken
    fun sessionToken(): String? = userToken
    fun getSessionToken(): String? = userToken
    /**
     * The app token that requests fall back to while no user token is stored.
     */
    fun getAccessToken(): String? = accessToken
    fun saveAccessToken(token: String?) { accessToken = token }
    /**
     * Each of these names reads the one access token, so saving through saveAccessToken changes
     * what every one of them returns.
     */
    fun appToken(): String? = accessToken
    fun getDefaultToken(): String? = accessToken
    fun defaultAccountId(): String? = accessToken
    fun getDefaultUserId(): String? = accessToken
    val apiToken: String?
        get() = accessToken
    /**
     * Session key of the gateway; an unset value reads as "".
     */
    fun getSessionKey(): String? = prefs.getString(PREF_KEY_SESSION_KEY, "").toString()
    /**
     * A null key removes the entry, and the next getSessionKey call then returns the empty
     * default.
     */
    fun saveSessionKey(key: String?) { prefs.edit().putString(PREF_KEY_SESSION_KEY, key).apply() }
    /**
     * Every name from here to getDeviceToken reads the one stored imei. Saving through saveImei or
     * saveUniqueId therefore changes what all of them return, and so do getTokenValue and
     * getCentralCode below.
     */
    fun getImei(): String? = imei
    fun imei(): String? = imei
    fun saveImei(id: String?) { imei = id }
    fun saveUniqueId(id: String?) { imei = id }
    fun getSessionData(): String? = imei
    fun getRefreshToken(): String? = imei
    fun refreshToken(): String? = imei
    fun getMac(): String? = imei
    fun getMacAddress(): String? = imei
    fun getDeviceToken(): String? = imei
    /**
     * Unlike the device token above, this returns the firebase token. saveFirebaseToken, saveToken
     * and saveValue all write that same firebase token.
     */
    fun getDeviceId(): String? = firebaseToken
    fun getFirebaseToken(): String = firebaseToken.toString()
    fun saveFirebaseToken(token: String?) { firebaseToken = token }
    fun saveToken(token: String?) { firebaseToken = token }
    fun saveValue(token: String?) { firebaseToken = token }
    fun getScreenLanguages(): ArrayList<ScreenLanguages>? = screenLanguages
    fun screenLanguages(): ArrayList<ScreenLanguages>? = screenLanguages
    fun getConfiguration(): Configuration = configuration
    fun configuration(): Configuration = configuration
    fun getSettings(): Configuration = configuration
    fun getAppConfig(): Configuration = configuration
    fun retrieveConfiguration(): Configuration = configuration
    /**
     * Goes through currentInfo, so it returns the whole response stored last by the currentInfo
     * setter.
     */
    fun info(): InfoResponse? = currentInfo
    /**
     * Runs the full splitting setter, so one call rewrites every part the response carries.
     */
    fun saveInfo(response: InfoResponse?) { currentInfo = response }
    /**
     * Runs the currentLogin setter, which stores only the parts that are present.
     */
    fun saveLogin(response: LoginResponse?) { currentLogin = response }
    fun getVehicles(): ArrayList<Vehicle> = vehicles
    fun vehicles(): ArrayList<Vehicle> = vehicles
    fun getRates(): Rates? = rates
    fun rates(): Rates? = rates
    fun saveRates(rates: Rates?) { this.rates = rates }
    fun getCountries(): ArrayList<Country>? = countries
    fun retrieveCountries(): ArrayList<Country>? = countries
    fun getTicketList(): ArrayList<Ticket>? = ticketList
    /**
     * Shares the ticket key with the two response setters, so the last writer wins.
     */
    fun saveTicketList(list: ArrayList<Ticket>?) { ticketList = list }
    fun getTickets(): TicketsResponse = tickets
    fun getPaymentOptions(): ArrayList<PaymentOption>? = payOptions
    fun savePaymentOptions(list: ArrayList<PaymentOption>?) { payOptions = list }
    fun getInboxMessages(): ArrayList<InboxMessage>? = inboxMessages
    fun saveInboxMessages(list: ArrayList<InboxMessage>?) { inboxMessages = list }
    fun savePopup(popup: Popup?) { this.popup = popup }
    fun getBikeProject(): BikeProject = bikeProject
    fun getStation(): StationResponse = station
    fun getStationsData(): StationResponse = stations
    fun getPaymentHistory(): PaymentHistoryResponse? = paymentHistory
    fun getMapPlot(): MapPlot? = mapPlot
    fun getGenders(): List<Gender>? = genders
    fun getAlarms(): HashMap<*, *> = alarms
    fun alarmSettings(): HashMap<*, *> = alarms
    fun getCurrentUserEmail(): String = currentUserEmail
    fun getEmail(): String? = currentUserEmail
    /**
     * getKml and getKmlStation both read the bike KML. getKmlZae and getKmlFile both read the
     * parking KML.
     */
    fun getKml(): Kml? = kmlBike
    fun getKmlStation(): Kml? = kmlBike
    fun getKmlZae(): Kml? = kmlParking
    fun getKmlFile(): Kml? = kmlParking
    /**
     * Only forwards to saveBoleto and savePix, under the same keys.
     */
    fun saveBoletoResponse(response: BoletoResponse) { saveBoleto(response) }
    fun savePixResponse(response: PixResponse?) { savePix(response) }
    // The map screen reads the station list's pick (saveStation), the user token and the device id
    // (its central code and its short request token) under these names.
    val stationResponse: StationResponse
        get() = station
    /**
     * userToken never reads back as null, so the empty-string fallback is not reached through this
     * getter.
     */
    fun getToken(): String = userToken ?: ""
    fun getTokenValue(): String = imei ?: ""
    fun getCentralCode(): String = imei ?: ""
    /** The alarm records, by plate. */
    @Suppress("UNCHECKED_CAST")
    fun getAlarmRecords(): HashMap<String, VehicleRecord?> = alarms as HashMap<String, VehicleRecord?>
    /** Stores a plate's alarm record beside the others. */
    fun saveAlarm(record: VehicleRecord) {
        // The whole map is read, changed and written back. For example, with records stored for
        // plates A and B, saving a new record for plate A replaces the old A entry and leaves B as
        // it was.
        val records = getAlarmRecords()
        records[record.licensePlate] = record
        prefs.edit().putString(PREF_KEY_ALARM, gson.toJson(records)).apply()
    }

    // The phone savePhone stored, read back as the cellphone the station request sends.
    val cellphone: String? get() = prefs.getString(PREF_KEY_PHONE, null)

    // The alarm records by plate, as the vehicle cards read them.
    fun vehicleClock(): HashMap<String, VehicleRecord?> = getAlarmRecords()

    // The stored configuration, as the map reads its settings.
    @get:JvmName("settingsValue")
    val settings: Configuration get() = configuration
}
