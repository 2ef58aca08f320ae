/*
 * Holds one vehicle record whose constructor properties carry JsonField keys (some carry none)
 * alongside local screen-state flags, and moves it between Android components as a Parcelable.
 * writeToParcel writes every constructor property in declaration order, and the Parcel constructor
 * reads them back in exactly that order, so the two must always be edited together. Nullable
 * values travel as a presence int followed by the value, while non-null Booleans travel as a
 * single int. equals, hashCode and toString are written by hand over the same constructor
 * properties and skip the properties declared in the class body.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * Defaults apply only when an argument is omitted: timerAlarm starts at 15 and both rate lists
 * start as empty lists, so these are null only when null is passed explicitly or when a Parcel
 * carries a 0 marker for them.
 */
class Vehicle (
    @JsonField("vehicleToken")
    val vehicleToken: String? = null,

    @JsonField("type")
    var type: String? = null,

    @JsonField("parkMessage")
    val parkMessage: ParkMessage? = null,

    @JsonField("model")
    val model: String? = null,

    @JsonField("lockerVersion")
    val lockerVersion: Int? = null,

    @JsonField("licensePlate")
    var licensePlate: String? = null,

    @JsonField("defaultCar")
    val defaultCar: Boolean? = null,

    @JsonField("hasCancelButton")
    val hasCancelButton: Boolean? = null,

    @JsonField("cancelToken")
    val cancelToken: String? = null,

    @JsonField("brand")
    val brand: String? = null,

    @JsonField("lastActivation")
    val lastActivation: String? = null,

    @JsonField("mac")
    val mac: String? = "",

    @JsonField("name")
    val name: String? = "",

    @JsonField("vehicleType")
    val vehicleType: String? = "",

    @JsonField("date")
    val date: String? = "",

    @JsonField("expirationDate")
    val expirationDate: String? = "",

    @JsonField("quantity")
    val quantity: String? = "",

    @JsonField("valueString")
    val valueString: String? = "",

    @JsonField("timerAlarm")
    var timerAlarm: Int? = 15,

    @JsonField("rates")
    val rates: ArrayList<Rate>? = ArrayList(),

    @JsonField("ratesGPS")
    val ratesGPS: ArrayList<Rate>? = ArrayList(),

    @JsonField("usage")
    val usage: Usage? = null,

    val vehiclePlate: String? = "",

    val lastActivity: String? = "",

    val active: String? = "",

    var registered: Boolean = false,

    val withoutRegistration: Boolean = false,

    var selectVehicle: Boolean = false,

    val userMessage: String? = "",

    val plateName: String? = "",

    val totalBonus: Int? = 0,

    val chronometer: Int? = 0,

    var ticket: Boolean? = false,

    var singlePass: Boolean = false,

    val hourAlarm: Long? = 0L,

    var openDetail: Boolean = false

) : Parcelable {
    // The vehicle cards read the licence plate as the plate.
    val plate: String? get() = licensePlate

    // The pager's extra "add vehicle" card is a Vehicle flagged here (JsonFactory.createItems);
    // a locked add card takes no action.
    var isAddCard: Boolean = false
    // isAddCard and isLocked are body properties, not constructor parameters, so the parcel,
    // equals, hashCode and toString code never touches them; a Vehicle rebuilt from a Parcel
    // always has both set to false.
    var isLocked: Boolean = false

    // Nullable values are preceded by a 0/1 presence marker, matching writeToParcel
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ParkMessage.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else ArrayList<Rate>().apply {
            // After the list's presence marker comes a size and then that many Rate objects; for
            // example, markers 1 and 2 rebuild a two-element list, and 1 followed by 0 gives an
            // empty, non-null list.
            repeat(parcel.readInt()) { add(parcelableCreator<Rate>().createFromParcel(parcel)) }
        },
        if (parcel.readInt() == 0) null else ArrayList<Rate>().apply {
            // ratesGPS uses the same marker, size and elements layout as rates, read immediately
            // after the last rates element.
            repeat(parcel.readInt()) { add(parcelableCreator<Rate>().createFromParcel(parcel)) }
        },
        if (parcel.readInt() == 0) null else parcelableCreator<Usage>().createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readInt() != 0
    )

    // A Parcel stores no field names, so adding, removing or reordering one write here without the
    // matching read in the Parcel constructor shifts every later value. A nullable Boolean costs
    // two ints: defaultCar = false writes 1 then 0, and null writes just 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vehicleToken)
        dest.writeString(type)
        if (parkMessage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The value is written without a class name, so the reading side must create a
            // ParkMessage through ParkMessage.CREATOR at this position.
            parkMessage.writeToParcel(dest, flags)
        }
        dest.writeString(model)
        if (lockerVersion == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lockerVersion)
        }
        dest.writeString(licensePlate)
        if (defaultCar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (defaultCar) 1 else 0)
        }
        if (hasCancelButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasCancelButton) 1 else 0)
        }
        dest.writeString(cancelToken)
        dest.writeString(brand)
        dest.writeString(lastActivation)
        dest.writeString(mac)
        dest.writeString(name)
        dest.writeString(vehicleType)
        dest.writeString(date)
        dest.writeString(expirationDate)
        dest.writeString(quantity)
        dest.writeString(valueString)
        // timerAlarm is a var, so Kotlin cannot smart-cast the property to Int; the local val copy
        // allows writeInt. The nullable String vars need no copy because writeString accepts null.
        val timerAlarm = this.timerAlarm
        if (timerAlarm == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timerAlarm)
        }
        // Null and empty are kept apart: null writes a single 0, while an empty list writes 1 and
        // then a size of 0.
        if (rates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size is written before the elements so the constructor's repeat knows how many
            // Rate objects to read.
            dest.writeInt(rates.size)
            for (rate in rates) {
                rate.writeToParcel(dest, flags)
            }
        }
        if (ratesGPS == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ratesGPS.size)
            for (rate in ratesGPS) {
                rate.writeToParcel(dest, flags)
            }
        }
        if (usage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            usage.writeToParcel(dest, flags)
        }
        dest.writeString(vehiclePlate)
        dest.writeString(lastActivity)
        dest.writeString(active)
        // These three Booleans are non-null, so each is a single 1 or 0 with no marker; the
        // constructor turns each back into a Boolean with readInt() != 0.
        dest.writeInt(if (registered) 1 else 0)
        dest.writeInt(if (withoutRegistration) 1 else 0)
        dest.writeInt(if (selectVehicle) 1 else 0)
        dest.writeString(userMessage)
        dest.writeString(plateName)
        if (totalBonus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalBonus)
        }
        if (chronometer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(chronometer)
        }
        // ticket is a var, so it is copied to a local for the same smart-cast reason as
        // timerAlarm.
        val ticket = this.ticket
        if (ticket == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (ticket) 1 else 0)
        }
        dest.writeInt(if (singlePass) 1 else 0)
        if (hourAlarm == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // hourAlarm is the only Long, so it uses writeLong after its marker, and the
            // constructor reads it back with readLong at the same position.
            dest.writeLong(hourAlarm)
        }
        dest.writeInt(if (openDetail) 1 else 0)
    }

    // Returning 0 reports that the flattened contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // A companion object named CREATOR is stored in a static field called CREATOR, which is where
    // the Parcelable framework looks for the creator; createFromParcel simply delegates to the
    // Parcel constructor.
    companion object CREATOR : Parcelable.Creator<Vehicle> {
        override fun createFromParcel(parcel: Parcel): Vehicle {
            return Vehicle(parcel)
        }

        /**
         * newArray supplies the typed array the framework fills when it unparcels Vehicle arrays;
         * every slot starts as null.
         */
        override fun newArray(size: Int): Array<Vehicle?> {
            return arrayOfNulls(size)
        }
    }


    // Every constructor property takes part, including screen flags such as selectVehicle and
    // openDetail. Two records with the same token therefore compare unequal once one of them is
    // selected. The rate lists compare element by element through ArrayList equality, so their
    // result depends on Rate.equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Vehicle) return false

        if (vehicleToken != other.vehicleToken) return false
        if (type != other.type) return false
        if (parkMessage != other.parkMessage) return false
        if (model != other.model) return false
        if (lockerVersion != other.lockerVersion) return false
        if (licensePlate != other.licensePlate) return false
        if (defaultCar != other.defaultCar) return false
        if (hasCancelButton != other.hasCancelButton) return false
        if (cancelToken != other.cancelToken) return false
        if (brand != other.brand) return false
        if (lastActivation != other.lastActivation) return false
        if (mac != other.mac) return false
        if (name != other.name) return false
        if (vehicleType != other.vehicleType) return false
        if (date != other.date) return false
        if (expirationDate != other.expirationDate) return false
        if (quantity != other.quantity) return false
        if (valueString != other.valueString) return false
        if (timerAlarm != other.timerAlarm) return false
        if (rates != other.rates) return false
        if (ratesGPS != other.ratesGPS) return false
        if (usage != other.usage) return false
        if (vehiclePlate != other.vehiclePlate) return false
        if (lastActivity != other.lastActivity) return false
        if (active != other.active) return false
        if (registered != other.registered) return false
        if (withoutRegistration != other.withoutRegistration) return false
        if (selectVehicle != other.selectVehicle) return false
        if (userMessage != other.userMessage) return false
        if (plateName != other.plateName) return false
        if (totalBonus != other.totalBonus) return false
        if (chronometer != other.chronometer) return false
        if (ticket != other.ticket) return false
        if (singlePass != other.singlePass) return false
        if (hourAlarm != other.hourAlarm) return false
        if (openDetail != other.openDetail) return false

        return true
    }


    // The hash folds the same properties as equals with the usual 31 multiplier, and a null counts
    // as 0. For example, vehicleToken = null and type = "A" give 0 and then 31 * 0 + 65 = 65
    // before the next step. Because mutable vars such as selectVehicle, registered and
    // licensePlate feed the hash, changing them while the object is a HashMap key or in a HashSet
    // leaves it stored under its old hash.
    override fun hashCode(): Int {
        var result = vehicleToken?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (parkMessage?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (lockerVersion?.hashCode() ?: 0)
        result = 31 * result + (licensePlate?.hashCode() ?: 0)
        result = 31 * result + (defaultCar?.hashCode() ?: 0)
        result = 31 * result + (hasCancelButton?.hashCode() ?: 0)
        result = 31 * result + (cancelToken?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (lastActivation?.hashCode() ?: 0)
        result = 31 * result + (mac?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (vehicleType?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (expirationDate?.hashCode() ?: 0)
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + (valueString?.hashCode() ?: 0)
        result = 31 * result + (timerAlarm?.hashCode() ?: 0)
        result = 31 * result + (rates?.hashCode() ?: 0)
        result = 31 * result + (ratesGPS?.hashCode() ?: 0)
        result = 31 * result + (usage?.hashCode() ?: 0)
        result = 31 * result + (vehiclePlate?.hashCode() ?: 0)
        result = 31 * result + (lastActivity?.hashCode() ?: 0)
        result = 31 * result + (active?.hashCode() ?: 0)
        result = 31 * result + registered.hashCode()
        result = 31 * result + withoutRegistration.hashCode()
        result = 31 * result + selectVehicle.hashCode()
        result = 31 * result + (userMessage?.hashCode() ?: 0)
        result = 31 * result + (plateName?.hashCode() ?: 0)
        result = 31 * result + (totalBonus?.hashCode() ?: 0)
        result = 31 * result + (chronometer?.hashCode() ?: 0)
        result = 31 * result + (ticket?.hashCode() ?: 0)
        result = 31 * result + singlePass.hashCode()
        result = 31 * result + (hourAlarm?.hashCode() ?: 0)
        result = 31 * result + openDetail.hashCode()
        return result
    }


    // Four labels differ from their property names: registered prints as cadastrado,
    // withoutRegistration as semCadastro, userMessage as msgUsuario and plateName as nomePlaca.
    // Searching log output by property name will miss those four values.
    override fun toString(): String {
        return "Vehicle(vehicleToken=$vehicleToken, type=$type, parkMessage=$parkMessage, model=$model, lockerVersion=$lockerVersion, licensePlate=$licensePlate, defaultCar=$defaultCar, hasCancelButton=$hasCancelButton, cancelToken=$cancelToken, brand=$brand, lastActivation=$lastActivation, mac=$mac, name=$name, vehicleType=$vehicleType, date=$date, expirationDate=$expirationDate, quantity=$quantity, valueString=$valueString, timerAlarm=$timerAlarm, rates=$rates, ratesGPS=$ratesGPS, usage=$usage, vehiclePlate=$vehiclePlate, lastActivity=$lastActivity, active=$active, cadastrado=$registered, semCadastro=$withoutRegistration, selectVehicle=$selectVehicle, msgUsuario=$userMessage, nomePlaca=$plateName, totalBonus=$totalBonus, chronometer=$chronometer, ticket=$ticket, singlePass=$singlePass, hourAlarm=$hourAlarm, openDetail=$openDetail)"
    }
}
