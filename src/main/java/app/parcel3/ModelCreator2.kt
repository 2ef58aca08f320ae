/*
 * Rebuilds the app's data models from an Android Parcel, with one creator instance per model kind
 * chosen by the integer passed at construction. createFromParcel and newArray both dispatch on
 * that integer, through createModel and newModelArray, so a given kind number maps to the same
 * class in both tables, and any number outside 0 to 21 falls through to ratesGPS. createModel
 * reads each model's constructor arguments straight off the parcel in argument order, which relies
 * on Kotlin evaluating arguments left to right, so every read must match the writer field for
 * field. Nested models are parsed inline from the same parcel through their own creators, either
 * the kotlinx.parcelize parcelableCreator lookup or a CREATOR field, and lists are stored as a
 * presence flag, a count and then the items.
 */
package app.parcel3

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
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
class ModelCreator2<T>(@JvmField val type: Int) : Parcelable.Creator<T> {
    /** The model of this creator's kind, typed as the caller's CREATOR declares it. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = createModel(parcel) as T

    /**
     * Allocates a null-filled array whose runtime element class is the model chosen by type, so
     * the unchecked cast only holds when T is that same model. The cast is erased at this point,
     * so a mismatched T is not caught here and can surface as ClassCastException wherever the
     * array is used as Array<T>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newModelArray(size) as Array<T?>

    /**
     * Builds one model starting at the parcel's current read position and leaves the position just
     * past that model's last field. Nested objects and list elements continue from the same
     * parcel, so they depend on this. Every branch returns a non-null instance. A single read in
     * the wrong order or with the wrong primitive type shifts every later field onto data meant
     * for another field.
     */
    fun createModel(parcel: Parcel): Any {
        // Kinds 0 to 21 each have their own branch. Any other number, negative ones included, is
        // read as ratesGPS by the else branch, whose layout has a bare double and three bare
        // Booleans that take one int each with no flag.
        when (type) {
            // Three strings and no flags. readString carries its own null encoding, which is why
            // string fields never get a preceding int, while nullable numbers and Booleans do.
            0 -> return ScreenLoginLink(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            1 -> return ScreenRedirect(
                parcel.readString(),
                parcel.readString()
            )
            // Four strings come first, then two nullable floats, each stored as a flag followed by
            // the float, then an optional Sectors list. For example, a flag of 1 and a count of 2
            // mean two Sectors records follow back to back. A flag of 0 means no count is present,
            // and the next int already belongs to whatever follows.
            2 -> return Sector(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The count is only present when the flag was nonzero. A count of 0 yields an
                    // empty list rather than null, and a negative count makes the ArrayList
                    // constructor throw IllegalArgumentException.
                    val count = parcel.readInt()
                    val list = ArrayList<Sectors>(count)
                    // Each Sectors is parsed in place by the creator that parcelableCreator finds
                    // for that class. Its own field layout must therefore be intact for the next
                    // element to start at the right position.
                    repeat(count) { list.add(parcelableCreator<Sectors>().createFromParcel(parcel)) }
                    list
                }
            )
            // A nullable Boolean takes two ints: a flag, then the value, with nonzero meaning
            // true. With flag 1 and value 0 the result is false. With flag 0 the result is null
            // and only one int is consumed, so the following string is read next.
            3 -> return Sectors(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
            // Selfie's Layout is present only behind its flag. When present, it is fully parsed
            // through Layout's creator before the trailing flagged Boolean is read.
            4 -> return Selfie(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Layout>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            // SelfieCAF holds the same kinds of fields as Selfie in a different order, with the
            // flagged Boolean first and the string last, so the two layouts are not
            // interchangeable.
            5 -> return SelfieCAF(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<LayoutCAF>().createFromParcel(parcel),
                parcel.readString()
            )
            // The Pino list uses the same flag, count, items shape as Sector's list. It sits
            // between the two strings, after a leading flagged Boolean and before a trailing one.
            6 -> return Station(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // As in Sector, a count of 0 gives an empty list, and the Pino elements are
                    // read one after another from the same parcel.
                    val count = parcel.readInt()
                    val list = ArrayList<Pino>(count)
                    repeat(count) { list.add(parcelableCreator<Pino>().createFromParcel(parcel)) }
                    list
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            // Nine strings and nothing else, so this layout depends only on their order.
            7 -> return StationColor(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            // Eleven arguments mix flagged Long, Boolean and Int values with bare strings. Each
            // flagged number is a flag int followed by a long or an int, so the primitive read
            // after the flag must match what the writer used. Reading a long where an int was
            // written shifts everything after it.
            8 -> return Status(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
            // Ticket embeds a Status through Status.CREATOR, the same shape that kind 8 reads. Any
            // change to Status's layout therefore also moves the position of Ticket's final
            // string.
            9 -> return Ticket(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel),
                parcel.readString(),
            )
            // Several fields here have no flag and are read as plain values, so the writer must
            // never emit a null marker for them. tariffByTime, finalizado and renvavex are
            // bare ints where nonzero means true.
            10 -> return Usage(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcelableCreator<Sectors>().createFromParcel(parcel)
            )
            // UsageHistory nests a DestinationStation after the eighth string and an OriginStation
            // further on. Each sits behind its own flag and is read by that class's CREATOR.
            // Everything between them stays purely positional, so an error inside either nested
            // layout corrupts the strings after it.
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
                if (parcel.readInt() == 0) null else parcelableCreator<Address>().createFromParcel(parcel),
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
                if (parcel.readInt() == 0) null else parcelableCreator<WalletRenvavex>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LegalAgreement.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<IrregularityPopup>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Selfie>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SelfieCAF.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<VideoPopup>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else CheckTokenPopup.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Layout>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            // Value mixes two flagged Doubles with two bare Booleans in the fourth and sixth
            // positions. Those Booleans take a single int each and have no null state.
            13 -> return Value(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString()
            )
            // Two optional ints. An absent one costs only its 0 flag, so a fully null ValueMaxMin
            // is just two ints long, while a fully present one is four.
            14 -> return ValueMaxMin(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
            // ValueTag starts with flagged values and then has four bare Booleans scattered among
            // the strings, at the tenth, twelfth, fifteenth and seventeenth positions. Those four
            // always occupy one int each, so the writer has to emit them even when a flagged
            // neighbour is null.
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
            // ValueTags is a flagged list of ValueTag followed by a flagged Int. That Int can only
            // be read after every tag in the list has been fully consumed.
            16 -> return ValueTags(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The count works as in the other lists: zero gives an empty list, and a
                    // negative count throws in the ArrayList constructor.
                    val count = parcel.readInt()
                    val list = ArrayList<ValueTag>(count)
                    repeat(count) { list.add(parcelableCreator<ValueTag>().createFromParcel(parcel)) }
                    list
                },
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
            // Vehicle has the longest mixed layout here. It has a nested ParkMessage near the
            // start and two separate Rate lists, each with its own flag and count. It also has a
            // nested Usage whose bare fields follow kind 10's rule, and bare Booleans near the end
            // that take one int each without a flag.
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
                    null
                } else {
                    // This is the first Rate list. Its count covers only this list, so the second
                    // list's flag is read immediately after this list's last element.
                    val count = parcel.readInt()
                    val list = ArrayList<Rate>(count)
                    repeat(count) { list.add(parcelableCreator<Rate>().createFromParcel(parcel)) }
                    list
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // This second Rate list has the same flag, count, items shape. If the first
                    // list's count or any of its elements is read wrongly, this flag is taken from
                    // the wrong position.
                    val count = parcel.readInt()
                    val list = ArrayList<Rate>(count)
                    repeat(count) { list.add(parcelableCreator<Rate>().createFromParcel(parcel)) }
                    list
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
            // One flagged Boolean, then three strings.
            18 -> return VehicleType(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            // VideoPopup's Layout sits behind a flag, as in Selfie, and is parsed by Layout's
            // creator only when that flag is nonzero.
            19 -> return VideoPopup(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<Layout>().createFromParcel(parcel)
            )
            // A flagged Double followed by two strings. When the flag is 0, the first string is
            // read right after it.
            20 -> return WalletRenvavex(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString())
            // A flagged Int first, then five strings.
            21 -> return ZaeProblem(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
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
     * Mirrors createModel's table. The same kind numbers map to the same classes, with ratesGPS as
     * the fallback, so an array from one creator can hold exactly what that creator builds. A size
     * of 0 gives an empty array, and a negative size throws NegativeArraySizeException.
     */
    fun newModelArray(size: Int): Array<out Any?> {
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
