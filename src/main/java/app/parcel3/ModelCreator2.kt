package app.parcel3

import android.os.Parcel
import android.os.Parcelable
import br.com.renvavex.plataformamobc.data.models.Address
import br.com.renvavex.plataformamobc.data.models.CheckTokenPopup
import br.com.renvavex.plataformamobc.data.models.DestinationStation
import br.com.renvavex.plataformamobc.data.models.IrregularityPopup
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.LayoutCAF
import br.com.renvavex.plataformamobc.data.models.LegalAgreement
import br.com.renvavex.plataformamobc.data.models.OriginStation
import br.com.renvavex.plataformamobc.data.models.ParkMessage
import br.com.renvavex.plataformamobc.data.models.Pino
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLoginLink
import br.com.renvavex.plataformamobc.data.models.ScreenRedirect
import br.com.renvavex.plataformamobc.data.models.Sector
import br.com.renvavex.plataformamobc.data.models.Sectors
import br.com.renvavex.plataformamobc.data.models.Selfie
import br.com.renvavex.plataformamobc.data.models.SelfieCAF
import br.com.renvavex.plataformamobc.data.models.Station
import br.com.renvavex.plataformamobc.data.models.StationColor
import br.com.renvavex.plataformamobc.data.models.Status
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Usage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Value
import br.com.renvavex.plataformamobc.data.models.ValueMaxMin
import br.com.renvavex.plataformamobc.data.models.ValueTags
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.VehicleType
import br.com.renvavex.plataformamobc.data.models.VideoPopup
import br.com.renvavex.plataformamobc.data.models.WalletRenvavex
import br.com.renvavex.plataformamobc.data.models.ZaeProblem
import br.com.renvavex.plataformamobc.data.models.ratesGPS

/**
 * Shared parcel creator; [type] selects the model to build. Nullable values and
 * nested parcelables are preceded by an int flag (0 means null).
 */
class ModelCreator2(@JvmField val type: Int) : Parcelable.Creator<Any> {
    /**
     * Fields are read strictly in the order the matching writer put them. Every read advances the
     * parcel position, so one skipped or extra read shifts every later field and corrupts the rest
     * of this object and anything read after it from the same parcel.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Type codes 0 to 21 each map to one model. Any other value, negatives included, falls
        // through to ratesGPS, and the codes must match those in newArray.
        when (type) {
            0 -> return ScreenLoginLink(
                title = parcel.readString(),
                subtitle = parcel.readString(),
                action = parcel.readString()
            )
            1 -> return ScreenRedirect(
                title = parcel.readString(),
                action = parcel.readString()
            )
            // Nullable primitives take two slots: a flag int, then the value only when the flag is
            // nonzero. A latitude of 12.5 is written as 1 then 12.5f, while a null latitude is a
            // single 0 with no float after it.
            2 -> return Sector(
                title = parcel.readString(),
                code = parcel.readString(),
                type = parcel.readString(),
                status = parcel.readString(),
                latitude = if (parcel.readInt() == 0) null else parcel.readFloat(),
                longitude = if (parcel.readInt() == 0) null else parcel.readFloat(),
                sectors = if (parcel.readInt() == 0) {
                    // A zero flag yields null rather than an empty list, so null and empty stay
                    // distinct.
                    null
                } else {
                    // The count comes straight from the parcel, so a flag of 1 with a count of 0
                    // gives an empty list. A negative count makes the ArrayList constructor throw
                    // IllegalArgumentException.
                    val count = parcel.readInt()
                    val list = ArrayList<Sectors>(count)
                    // Elements carry no per-item null flag, unlike the nullable nested fields, so
                    // each slot must hold a complete Sectors record.
                    repeat(count) { list.add(Sectors.CREATOR.createFromParcel(parcel)) }
                    list
                }
            )
            // Nullable booleans use the same flag, then an int where any nonzero value means true.
            // Null is written as [0], false as [1, 0] and true as [1, 1].
            3 -> return Sectors(
                sector = parcel.readString(),
                latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                gateway = parcel.readString(),
                highlight = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                beaconSectorId = parcel.readString()
            )
            // A nested parcelable is only read through its CREATOR after a nonzero flag, so its
            // fields sit inline inside this record and must be fully consumed before the next
            // field.
            4 -> return Selfie(
                status = parcel.readString(),
                layout = if (parcel.readInt() == 0) null else Layout.CREATOR.createFromParcel(parcel),
                block = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            5 -> return SelfieCAF(
                status = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                layout = if (parcel.readInt() == 0) null else LayoutCAF.CREATOR.createFromParcel(parcel),
                source = parcel.readString()
            )
            6 -> return Station(
                status = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                message = parcel.readString(),
                stations = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<Pino>(count)
                    // As with the Sectors list, Pino elements are read back to back with no
                    // per-item flag.
                    repeat(count) { list.add(Pino.CREATOR.createFromParcel(parcel)) }
                    list
                },
                usage = parcel.readString(),
                inspection = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            7 -> return StationColor(
                action = parcel.readString(),
                location = parcel.readString(),
                button = parcel.readString(),
                zero = parcel.readString(),
                free = parcel.readString(),
                parking = parcel.readString(),
                finalize = parcel.readString(),
                calc = parcel.readString(),
                close = parcel.readString()
            )
            // Each long is flagged on its own, so a present start of 5000 is int 1 followed by
            // long 5000, and a null start is just 0.
            8 -> return Status(
                start = if (parcel.readInt() == 0) null else parcel.readLong(),
                block = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                alert = if (parcel.readInt() == 0) null else parcel.readLong(),
                time = if (parcel.readInt() == 0) null else parcel.readLong(),
                timeRemaining = parcel.readString(),
                timestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
                requestId = if (parcel.readInt() == 0) null else parcel.readInt(),
                tracker = if (parcel.readInt() == 0) null else parcel.readInt(),
                color = parcel.readString(),
                zone = parcel.readString()
            )
            9 -> return Ticket(
                created = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                message = parcel.readString(),
                currency = parcel.readString(),
                amount = parcel.readString(),
                type = parcel.readString(),
                card = parcel.readString(),
                total = if (parcel.readInt() == 0) null else parcel.readLong(),
                usage = parcel.readString(),
                province = parcel.readString(),
                zone = parcel.readString(),
                action = parcel.readString(),
                device = parcel.readString(),
                controller = parcel.readString(),
                station = parcel.readString(),
                validate = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                timestamp = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                vehicle = if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel),
                prefix = parcel.readString(),
            )
            // Several fields here have no flag and are read as plain values, so the writer must
            // never emit a null marker for them. tariffByTime, finalizado and renvavex are
            // bare ints where nonzero means true.
            10 -> return Usage(
                providerId = parcel.readInt(),
                zoneId = parcel.readInt(),
                address = parcel.readString(),
                plate = parcel.readString(),
                model = parcel.readString(),
                type = parcel.readString(),
                vehicleId = parcel.readInt(),
                stationId = parcel.readInt(),
                durationSeconds = parcel.readDouble(),
                priceValue = if (parcel.readInt() == 0) null else parcel.readDouble(),
                cardId = parcel.readDouble(),
                tariffName = parcel.readString(),
                tariffByTime = parcel.readInt() != 0,
                qrCode = parcel.readString(),
                zone = parcel.readString(),
                isEstimate = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                created = parcel.readLong(),
                finalizado = parcel.readInt() != 0,
                renvavex = parcel.readInt() != 0,
                color = parcel.readString(),
                paymentHour = parcel.readLong(),
                end = parcel.readLong(),
                duration = parcel.readInt(),
                sector = if (parcel.readInt() == 0) null else Sectors.CREATOR.createFromParcel(parcel)
            )
            // Arguments are positional, so their order must match both the writer and the
            // UsageHistory constructor. Swapping two same-typed constructor parameters would
            // silently exchange their values instead of failing.
            11 -> return UsageHistory(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else DestinationStation.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else OriginStation.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            // The same positional rule applies here. The nested Address, WalletRenvavex, popup
            // and layout objects each carry their own flag, in exactly this sequence.
            12 -> return User(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else WalletRenvavex.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LegalAgreement.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IrregularityPopup.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Selfie.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SelfieCAF.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else VideoPopup.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else CheckTokenPopup.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Layout.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            13 -> return Value(
                id = parcel.readString(),
                price = if (parcel.readInt() == 0) null else parcel.readDouble(),
                start = parcel.readString(),
                mon = parcel.readInt() != 0,
                end = parcel.readString(),
                active = parcel.readInt() != 0,
                type = parcel.readString(),
                message = parcel.readString(),
                duration = parcel.readString(),
                maximumValue = if (parcel.readInt() == 0) null else parcel.readDouble(),
                category = parcel.readString(),
                categoryFemale = parcel.readString()
            )
            14 -> return ValueMaxMin(
                value = if (parcel.readInt() == 0) null else parcel.readInt(),
                limit = if (parcel.readInt() == 0) null else parcel.readInt()
            )
            // This is positional, and flagged and unflagged booleans are mixed, so the writer must
            // flag exactly the nullable ones. Bare booleans are a single int, flagged ones two.
            15 -> return ValueTag(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
            // The tag list is flagged and counted like the other lists. The trailing int has its
            // own flag and is read only after every element.
            16 -> return ValueTags(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<ValueTag>(count)
                    repeat(count) { list.add(ValueTag.CREATOR.createFromParcel(parcel)) }
                    list
                },
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
            // This is positional with many same-typed neighbours, so reordering constructor
            // parameters misassigns values without any error.
            17 -> return Vehicle(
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
                if (parcel.readInt() == 0) {
                    // Two Rate lists follow each other, each with its own flag and count. A null
                    // first list is a single 0, after which the second list's flag is read
                    // immediately.
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<Rate>(count)
                    repeat(count) { list.add(Rate.CREATOR.createFromParcel(parcel)) }
                    list
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<Rate>(count)
                    repeat(count) { list.add(Rate.CREATOR.createFromParcel(parcel)) }
                    list
                },
                if (parcel.readInt() == 0) null else Usage.CREATOR.createFromParcel(parcel),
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
            18 -> return VehicleType(
                status = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                key = parcel.readString(),
                title = parcel.readString(),
                vehicle = parcel.readString()
            )
            19 -> return VideoPopup(
                status = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                layout = if (parcel.readInt() == 0) null else Layout.CREATOR.createFromParcel(parcel)
            )
            20 -> return WalletRenvavex(
                wallet = if (parcel.readInt() == 0) null else parcel.readDouble(),
                timestamp = parcel.readString(),
                currency = parcel.readString())
            21 -> return ZaeProblem(
                requestId = if (parcel.readInt() == 0) null else parcel.readInt(),
                status = parcel.readString(),
                message = parcel.readString(),
                tracker = parcel.readString(),
                zone = parcel.readString(),
                vehicle = parcel.readString()
            )
            else -> return ratesGPS(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }
    }

    /**
     * Must return an array of the same model that createFromParcel builds for this type, with the
     * same ratesGPS fallback for unknown codes. Every slot starts as null.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<ScreenLoginLink>(size)
            1 -> arrayOfNulls<ScreenRedirect>(size)
            2 -> arrayOfNulls<Sector>(size)
            3 -> arrayOfNulls<Sectors>(size)
            4 -> arrayOfNulls<Selfie>(size)
            5 -> arrayOfNulls<SelfieCAF>(size)
            6 -> arrayOfNulls<Station>(size)
            7 -> arrayOfNulls<StationColor>(size)
            8 -> arrayOfNulls<Status>(size)
            9 -> arrayOfNulls<Ticket>(size)
            10 -> arrayOfNulls<Usage>(size)
            11 -> arrayOfNulls<UsageHistory>(size)
            12 -> arrayOfNulls<User>(size)
            13 -> arrayOfNulls<Value>(size)
            14 -> arrayOfNulls<ValueMaxMin>(size)
            15 -> arrayOfNulls<ValueTag>(size)
            16 -> arrayOfNulls<ValueTags>(size)
            17 -> arrayOfNulls<Vehicle>(size)
            18 -> arrayOfNulls<VehicleType>(size)
            19 -> arrayOfNulls<VideoPopup>(size)
            20 -> arrayOfNulls<WalletRenvavex>(size)
            21 -> arrayOfNulls<ZaeProblem>(size)
            else -> arrayOfNulls<ratesGPS>(size)
        }
    }
}
