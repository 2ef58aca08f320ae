/*
 * Rebuilds the app's data models from a Parcel, with one creator class serving every model and an
 * integer type code choosing the model in both createModel and newModelArray. Parcel keeps no
 * field names, and Kotlin evaluates constructor arguments left to right, so each branch must read
 * its fields in exactly the order the model's writer wrote them. Nested models are rebuilt by
 * passing the same Parcel to another creator, and lists go through readList, so one read position
 * advances through the whole object tree. A model exposes an instance built with its own code as
 * its CREATOR, as ItemPolyline does with 19.
 */
package app.parcel3

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import app.error2.ImageHelpers as ParcelLists
import br.com.renvavex.plataformamobc.data.models.BuyPopupScreen
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand
import br.com.renvavex.plataformamobc.data.models.DeleteAccount
import br.com.renvavex.plataformamobc.data.models.DestinationStation
import br.com.renvavex.plataformamobc.data.models.Enterprise
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Flag
import br.com.renvavex.plataformamobc.data.models.FooterText
import br.com.renvavex.plataformamobc.data.models.ForgotPassword
import br.com.renvavex.plataformamobc.data.models.ForgotPasswordType
import br.com.renvavex.plataformamobc.data.models.Friend
import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.InboxIrregularity
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Irregularity
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.IrregularityPopup
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.Kml
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.LayoutCAF
import br.com.renvavex.plataformamobc.data.models.LayoutCPF
import br.com.renvavex.plataformamobc.data.models.LayoutCellphone
import br.com.renvavex.plataformamobc.data.models.LayoutEnterPassword
import br.com.renvavex.plataformamobc.data.models.LayoutModel
import br.com.renvavex.plataformamobc.data.models.LayoutSC
import br.com.renvavex.plataformamobc.data.models.LayoutSCOption
import br.com.renvavex.plataformamobc.data.models.LegalAgreement
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.Options
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Status
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.android.gms.maps.model.LatLng

/** Shared creator for the parcelable models; [type] selects which model is built. */
class ModelCreator<T>(val type: Int) : Parcelable.Creator<T> {
    /** The model of this creator's kind, typed as the caller's CREATOR declares it. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = createModel(parcel) as T

    /**
     * T is erased, so the cast to Array<T?> checks nothing at runtime; the array's real element
     * class is whatever newModelArray picked from type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newModelArray(size) as Array<T?>

    /**
     * Maps the type code to a null-filled array of the matching model class, using the same codes
     * as createModel. Any code outside 0 to 28, such as 29 or -1, falls to the else branch and
     * yields a LegalAgreement array. A size of 0 gives an empty array, and a negative size makes
     * arrayOfNulls throw NegativeArraySizeException.
     */
    @Suppress("UNCHECKED_CAST")
    fun newModelArray(size: Int): Array<Any?> = (when (type) {
        0 -> arrayOfNulls<CreditCard>(size)
        1 -> arrayOfNulls<CreditCardBrand>(size)
        2 -> arrayOfNulls<DeleteAccount>(size)
        3 -> arrayOfNulls<DestinationStation>(size)
        4 -> arrayOfNulls<Enterprise>(size)
        5 -> arrayOfNulls<ErrorMessage>(size)
        6 -> arrayOfNulls<Flag>(size)
        7 -> arrayOfNulls<FooterText>(size)
        8 -> arrayOfNulls<ForgotPassword>(size)
        9 -> arrayOfNulls<ForgotPasswordType>(size)
        10 -> arrayOfNulls<Friend>(size)
        11 -> arrayOfNulls<HeatMap>(size)
        12 -> arrayOfNulls<InboxIrregularity>(size)
        13 -> arrayOfNulls<InboxMessage>(size)
        14 -> arrayOfNulls<Irregularity>(size)
        15 -> arrayOfNulls<IrregularityHistory>(size)
        16 -> arrayOfNulls<IrregularityNew>(size)
        17 -> arrayOfNulls<IrregularityPopup>(size)
        18 -> arrayOfNulls<Item>(size)
        19 -> arrayOfNulls<ItemPolyline>(size)
        20 -> arrayOfNulls<Kml>(size)
        21 -> arrayOfNulls<Layout>(size)
        22 -> arrayOfNulls<LayoutCAF>(size)
        23 -> arrayOfNulls<LayoutCPF>(size)
        24 -> arrayOfNulls<LayoutCellphone>(size)
        25 -> arrayOfNulls<LayoutEnterPassword>(size)
        26 -> arrayOfNulls<LayoutModel>(size)
        27 -> arrayOfNulls<LayoutSC>(size)
        28 -> arrayOfNulls<LayoutSCOption>(size)
        else -> arrayOfNulls<LegalAgreement>(size)
    }) as Array<Any?>

    /**
     * Reads one model starting at the Parcel's current position and leaves the position just past
     * its last field. Optional values share one encoding: an int flag comes first, where 0 means
     * null and no value follows, and any other number means the value follows. takeIf consumes the
     * flag, and let reads the value only when the flag is nonzero. A Boolean is an int compared
     * with 0, so a present nullable Boolean costs two ints and a null one costs one int.
     */
    fun createModel(parcel: Parcel): Any = when (type) {
        // Nine fields, three of them nullable Booleans. For example, the ints 1, 0 give false, the
        // ints 1, 7 give true, and a lone 0 gives null, so the next string is read straight after
        // it.
        0 -> CreditCard(
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString()
        )
        // The last field is a nullable Int: the ints 1 then 42 give 42, and a single 0 gives null.
        1 -> CreditCardBrand(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
        )
        // Two nullable Booleans sit between six strings; swapping any two reads would shift every
        // later field.
        2 -> DeleteAccount(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString()
        )
        // Fourteen fields mixing nullable Long, Int, Boolean and Double values, each behind its
        // own flag. The Position list goes through readList, and Status is rebuilt from the same
        // Parcel by its CREATOR.
        3 -> DestinationStation(
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { readList(parcel, Position.CREATOR) },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
            parcel.readInt().takeIf { it != 0 }?.let { Status.CREATOR.createFromParcel(parcel) }
        )
        // readString can itself return null for a string written as null, so plain strings need no
        // flag.
        4 -> Enterprise(
            parcel.readString(),
            parcel.readString()
        )
        // Neither Boolean nor the Message has a null flag, so the Message's fields are expected
        // right after the two ints.
        5 -> ErrorMessage(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            Message.CREATOR.createFromParcel(parcel)
        )
        // Three plain strings; FooterText below reads the same shape.
        6 -> Flag(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        7 -> FooterText(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        // Seven strings, then an optional ForgotPasswordType list. parcelableCreator looks up that
        // class's static CREATOR by reflection instead of naming it directly.
        8 -> ForgotPassword(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { readList(parcel, parcelableCreator<ForgotPasswordType>()) }
        )
        9 -> ForgotPasswordType(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        // The Message list and the two Ints are optional, and each one costs an extra int for its
        // flag.
        10 -> Friend(
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { readList(parcel, Message.CREATOR) },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readString(),
            parcel.readString()
        )
        // A present Double takes its flag int plus eight bytes, while a missing one takes only the
        // flag.
        11 -> HeatMap(
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() }
        )
        // One nullable Boolean first, then five strings.
        12 -> InboxIrregularity(
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        // Nullable Booleans sit in second and last place, with six strings between them.
        13 -> InboxMessage(
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
        )
        // The Vehicle list comes last and is read through readList with Vehicle.CREATOR.
        14 -> Irregularity(
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { readList(parcel, Vehicle.CREATOR) }
        )
        // Nine optional LayoutModel values, each with its own flag, so any subset of them can be
        // null without disturbing the others' positions.
        15 -> IrregularityHistory(
            parcel.readInt().takeIf { it != 0 }?.let { LayoutModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { LayoutModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { LayoutModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { LayoutModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { LayoutModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { LayoutModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { LayoutModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { LayoutModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { LayoutModel.CREATOR.createFromParcel(parcel) }
        )
        // A nested Layout, found through parcelableCreator, sits between an Int and an optional
        // PaymentOption list. Each present object is read in full before the next flag is read.
        16 -> IrregularityNew(
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<Layout>().createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { readList(parcel, PaymentOption.CREATOR) },
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { Vehicle.CREATOR.createFromParcel(parcel) }
        )
        // Ten strings surround an optional PaymentOption list, and the nested Irregularity is read
        // last, after its flag.
        17 -> IrregularityPopup(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { readList(parcel, PaymentOption.CREATOR) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { Irregularity.CREATOR.createFromParcel(parcel) }
        )
        // There are no flags here: the Int and the Boolean are required, and only the two strings
        // can be null through readString.
        18 -> Item(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )
        // readParcelable reads back what writeParcelable wrote in ItemPolyline, using
        // ItemPolyline's class loader to resolve LatLng. A LatLng written as null comes back as
        // null.
        19 -> ItemPolyline(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable<LatLng?>(ItemPolyline::class.java.classLoader)
        )
        // A nullable Boolean comes first, then four strings.
        20 -> Kml(
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        // Twenty-nine fields. Only the nested objects in fifth, ninth and fourteenth place carry
        // flags, and every other field is a string, so miscounting one string misaligns everything
        // after it.
        21 -> Layout(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { BuyPopupScreen.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { DeleteAccount.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<ForgotPassword>().createFromParcel(parcel) },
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
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        // Six optional nested objects: a Layout, then four LayoutSC values, then one
        // LayoutSCOption.
        22 -> LayoutCAF(
            parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<Layout>().createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { LayoutSC.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { LayoutSC.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { LayoutSC.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { LayoutSC.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { LayoutSCOption.CREATOR.createFromParcel(parcel) }
        )
        // The Boolean in fourth place has no flag, so it cannot be null; the ForgotPasswordType
        // list at the end is optional.
        23 -> LayoutCPF(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { readList(parcel, parcelableCreator<ForgotPasswordType>()) }
        )
        // The Int in eighth place is read without a flag, so it always has a value.
        24 -> LayoutCellphone(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()
        )
        // A required Boolean sits in third place among five strings.
        25 -> LayoutEnterPassword(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        // Four strings and no flags.
        26 -> LayoutModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        // createStringArrayList reads its own count and returns null when that count is -1, which
        // is how a null string list is written, so no separate flag comes before it.
        27 -> LayoutSC(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { readList(parcel, Options.CREATOR) },
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.createStringArrayList()
        )
        // LayoutSCOption is code 28. Every other code, including any above 28, builds a
        // LegalAgreement, matching newModelArray.
        28 -> LayoutSCOption(parcel.readString(), parcel.readString())
        else -> LegalAgreement(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
    }

    // Reads a count followed by that many items built by [creator].
    private fun <T> readList(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T> {
        // A negative count makes the ArrayList constructor throw IllegalArgumentException before
        // any item is read, and a count of 0 returns an empty list without touching the Parcel
        // again.
        val count = parcel.readInt()
        val list = ArrayList<T>(count)
        var i = 0
        // The loop ends only when the index returned by readListItem equals count exactly, so that
        // return value alone drives progress through the items.
        while (i != count) {
            // readListItem gets the creator, the Parcel, the list being filled and the current
            // index, and its result becomes the next index.
            i = ParcelLists.readListItem(creator, parcel, list, i, 1)
        }
        return list
    }
}
