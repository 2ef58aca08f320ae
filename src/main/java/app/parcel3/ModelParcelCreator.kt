/*
 * Rebuilds app data models from an Android Parcel, with the creator's id choosing which model, and
 * builds typed arrays of that model for the same id. createFromParcel hands the parcel to
 * createModel, whose when-branch reads each field in turn and passes it to the model's
 * constructor; newArray goes through newModelArray the same way. Fields are read strictly in
 * sequence, so each branch's read order must match the order in which the model was written.
 * Nested models, lists and nullable values each consume extra ints from the same stream. Any id
 * with no branch, including a negative one, yields ScreenLanguages.
 */
package app.parcel3

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import app.error2.ImageHelpers
import br.com.renvavex.plataformamobc.data.models.Bike
import br.com.renvavex.plataformamobc.data.models.BikeProblem
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.LoginTypeOptions
import br.com.renvavex.plataformamobc.data.models.MakerMap
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.Messages
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.Options
import br.com.renvavex.plataformamobc.data.models.OriginStation
import br.com.renvavex.plataformamobc.data.models.ParkMessage
import br.com.renvavex.plataformamobc.data.models.PaymentHistory
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.ObmeRix
import br.com.renvavex.plataformamobc.data.models.ObmeRixLayout
import br.com.renvavex.plataformamobc.data.models.Pino
import br.com.renvavex.plataformamobc.data.models.Pix
import br.com.renvavex.plataformamobc.data.models.PixLayout
import br.com.renvavex.plataformamobc.data.models.Plot
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Problems
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Purchase
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.RatesOption
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Station
import br.com.renvavex.plataformamobc.data.models.Status
import br.com.renvavex.plataformamobc.data.models.Ticket

// One creator shared by many models; id selects the model type.
// Nullable values are preceded by an int flag (0 = null).
class ModelParcelCreator<T>(val id: Int) : Parcelable.Creator<T> {
    /** The model of this creator's kind, typed as the caller's CREATOR declares it. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = createModel(source) as T

    /**
     * Goes through newModelArray, so the array's runtime element type is the model class for this
     * id; the cast is unchecked, so the array matches T only when this creator's id names the
     * model that T stands for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newModelArray(size) as Array<T?>

    /**
     * Reads one model in place, moving the parcel past every value it consumes. Kotlin evaluates
     * constructor arguments left to right, so the argument order in each branch is the order on
     * the wire. A nullable value takes one int flag when absent and the flag plus the value when
     * present: a null Int takes 4 bytes and a present one 8.
     */
    fun createModel(source: Parcel): Any = when (id){
        // readString returns null for a string written as null, so plain strings need no flag.
        0 -> LoginTypeOptions(source.readString(), source.readString())
        // MakerMap: two strings, a nullable Int, two strings, then two nullable Doubles; the last
        // flag test is written the other way round but keeps the same 0-means-null rule.
        1 -> MakerMap(source.readString(), source.readString(),
                if (source.readInt() == 0) null else source.readInt(), source.readString(),
                source.readString(), if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() != 0) source.readDouble() else null)
        // A present Plot is read inline by Plot's creator, so its fields follow the flag directly
        // with no length prefix; a flag of 0 means nothing more is read for this model.
        2 -> MapPlot(if (source.readInt() == 0) null else Plot.CREATOR.createFromParcel(source))
        // A nullable Boolean takes two ints, the flag and then the value, where any non-zero int
        // means true, so true is read from 1,1 and null from a single 0.
        3 -> Message(source.readString(), source.readString(), source.readString(),
                if (source.readInt() == 0) null else source.readInt(), source.readString(),
                if (source.readInt() != 0) source.readInt() != 0 else null, source.readString(),
                source.readString(), source.readString())
        4 -> Messages(source.readString(), source.readString(), source.readString(), source.readString())
        5 -> OpenRate(source.readString(), source.readString(), source.readString(), source.readString())
        // Option's first two ints are non-null and read with no flag.
        6 -> Option(source.readInt(), source.readInt(), source.readString(), source.readString(),
                source.readString())
        // createStringArrayList reads its own length prefix, so no separate null flag is read
        // before it.
        7 -> Options(source.readString(), source.readString(), source.readString(), source.readString(),
                source.createStringArrayList(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() != 0) source.readInt() != 0 else null)
        // OriginStation's fourteen fields are first read into locals in wire order; a present
        // Position list is a flag, a count, then count items.
        8 -> {
            val name = source.readString()
            val longValue = if (source.readInt() == 0) null else source.readLong()
            val intValue = if (source.readInt() == 0) null else source.readInt()
            val intValue1 = if (source.readInt() == 0) null else source.readInt()
            val boolValue = if (source.readInt() == 0) null else source.readInt() != 0
            val text = source.readString()
            val boolValue1 = if (source.readInt() == 0) null else source.readInt() != 0
            val doubleValue = if (source.readInt() == 0) null else source.readDouble()
            val doubleValue1 = if (source.readInt() == 0) null else source.readDouble()
            val text1 = source.readString()
            val positions: ArrayList<Position>? = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val list = ArrayList<Position>(count)
                var i = 0
                // readListItem is given the list and the current index and returns the index the
                // loop goes on from; the loop stops only when that equals count, so a count of 0
                // gives an empty list and reads nothing more.
                while (i != count) {
                    i = ImageHelpers.readListItem(Position.CREATOR, source, list, i, 1)
                }
                list
            }
            // The two Longs and the Status are read only after the whole Position list, because
            // the list's items sit before them in the parcel.
            val longValue1 = if (source.readInt() == 0) null else source.readLong()
            val longValue2 = if (source.readInt() == 0) null else source.readLong()
            val status = if (source.readInt() == 0) null else Status.CREATOR.createFromParcel(source)
            OriginStation(name, longValue, intValue, intValue1, boolValue, text, boolValue1, doubleValue,
                    doubleValue1, text1, positions, longValue1, longValue2, status)
        }
        9 -> ParkMessage(source.readString(), source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() != 0) source.readInt() != 0 else null)
        // PaymentHistory: a nullable layout, then two separate nullable Purchase lists, each with
        // its own flag and count. With both lists absent, the layout part is followed by two 0
        // ints.
        10 -> {
            val layout = if (source.readInt() == 0) null else PaymentHistoryLayout.CREATOR.createFromParcel(source)
            val purchases: ArrayList<Purchase>? = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val list = ArrayList<Purchase>(count)
                var i = 0
                while (i != count) {
                    i = ImageHelpers.readListItem(Purchase.CREATOR, source, list, i, 1)
                }
                list
            }
            val purchases1: ArrayList<Purchase>? = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val list = ArrayList<Purchase>(count)
                var i = 0
                while (i != count) {
                    i = ImageHelpers.readListItem(Purchase.CREATOR, source, list, i, 1)
                }
                list
            }
            PaymentHistory(layout, purchases, purchases1)
        }
        // Twelve strings, each carrying its own null marking, so no flags are read.
        11 -> PaymentHistoryLayout(source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString())
        // The RatesOption items are read through that class's own creator before the remaining
        // Booleans and the string list, so every byte of that list must be consumed for the later
        // fields to line up.
        12 -> {
            val text = source.readString()
            val text1 = source.readString()
            val text2 = source.readString()
            val ratesOptions: ArrayList<RatesOption>? = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val list = ArrayList<RatesOption>(count)
                var i = 0
                while (i != count) {
                    // parcelableCreator obtains the CREATOR that the Parcelable class declares,
                    // the same object other branches reach through the CREATOR field.
                    i = ImageHelpers.readListItem(parcelableCreator<RatesOption>(), source, list, i, 1)
                }
                list
            }
            val boolValue = if (source.readInt() == 0) null else source.readInt() != 0
            val text3 = source.readString()
            val text4 = source.readString()
            val text5 = source.readString()
            val boolValue1 = if (source.readInt() == 0) null else source.readInt() != 0
            val boolValue2 = if (source.readInt() == 0) null else source.readInt() != 0
            val boolValue3 = if (source.readInt() != 0) source.readInt() != 0 else null
            val strings = source.createStringArrayList()
            PaymentOption(text, text1, text2, ratesOptions, boolValue, text3, text4, text5, boolValue1,
                    boolValue2, boolValue3, strings)
        }
        // ObmeRix: three strings, a nullable ObmeRixLayout read inline, then one more string.
        13 -> ObmeRix(source.readString(), source.readString(), source.readString(),
                if (source.readInt() == 0) null else parcelableCreator<ObmeRixLayout>().createFromParcel(source),
                source.readString())
        14 -> ObmeRixLayout(source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString())
        // Pino: a string, two nullable Doubles, a string, then two nullable Ints.
        15 -> Pino(source.readString(), if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else source.readDouble(), source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() != 0) source.readInt() else null)
        16 -> Pix(source.readString(), source.readString(), source.readString(), source.readString(),
                if (source.readInt() == 0) null else parcelableCreator<PixLayout>().createFromParcel(source),
                source.readString())
        17 -> PixLayout(source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString())
        // Plot: a nullable Station, then six nullable Bikes, each with its own flag, so a Plot
        // holding only its station ends with six 0 ints.
        18 -> Plot(if (source.readInt() == 0) null else Station.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Bike.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Bike.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Bike.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Bike.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Bike.CREATOR.createFromParcel(source),
                if (source.readInt() != 0) Bike.CREATOR.createFromParcel(source) else null)
        19 -> Popup(source.readString(), source.readString(), source.readString(), source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0)
        // Position: a nullable Long, a string, two nullable Ints and a string.
        20 -> Position(if (source.readInt() == 0) null else source.readLong(), source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() != 0) source.readInt() else null, source.readString())
        // Problem's Item list has no null flag: the count comes straight after the string, so the
        // list is never null here and a count of 0 gives an empty list.
        21 -> {
            val number = source.readInt()
            val text = source.readString()
            val count = source.readInt()
            val items = ArrayList<Item>(count)
            var i = 0
            while (i != count) {
                i = ImageHelpers.readListItem(parcelableCreator<Item>(), source, items, i, 1)
            }
            Problem(number, text, items)
        }
        // Problems: two BikeProblem lists, each with its own flag and count.
        22 -> {
            val bikeProblems: ArrayList<BikeProblem>? = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val list = ArrayList<BikeProblem>(count)
                var i = 0
                while (i != count) {
                    i = ImageHelpers.readListItem(BikeProblem.CREATOR, source, list, i, 1)
                }
                list
            }
            val bikeProblems1: ArrayList<BikeProblem>? = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val list = ArrayList<BikeProblem>(count)
                var i = 0
                while (i != count) {
                    i = ImageHelpers.readListItem(BikeProblem.CREATOR, source, list, i, 1)
                }
                list
            }
            Problems(bikeProblems, bikeProblems1)
        }
        // Project: a string, then a nullable Int.
        23 -> Project(source.readString(),
                if (source.readInt() == 0) null else source.readInt())
        // Purchase: ten strings, two nullable Booleans of up to two ints each, then a string.
        24 -> Purchase(source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() != 0) source.readInt() != 0 else null, source.readString())
        // PurchaseHistory: nine strings, a nullable Int, then four strings.
        25 -> PurchaseHistory(source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(),
                if (source.readInt() == 0) null else source.readInt(), source.readString(),
                source.readString(), source.readString(), source.readString())
        // A Rate holds lists of Rate and PaymentOption, so reading one Rate can recurse through
        // nested Rates; the recursion ends where a nested list is flagged null or has a count of
        // 0.
        26 -> {
            val text = source.readString()
            val text1 = source.readString()
            val text2 = source.readString()
            val text3 = source.readString()
            val doubleValue = if (source.readInt() == 0) null else source.readDouble()
            val text4 = source.readString()
            val text5 = source.readString()
            val text6 = source.readString()
            val boolValue = if (source.readInt() == 0) null else source.readInt() != 0
            val boolValue1 = if (source.readInt() == 0) null else source.readInt() != 0
            val boolValue2 = if (source.readInt() == 0) null else source.readInt() != 0
            val boolValue3 = if (source.readInt() == 0) null else source.readInt() != 0
            val text7 = source.readString()
            val text8 = source.readString()
            val text9 = source.readString()
            val text10 = source.readString()
            val text11 = source.readString()
            val text12 = source.readString()
            val intValue = if (source.readInt() == 0) null else source.readInt()
            val boolValue4 = if (source.readInt() == 0) null else source.readInt() != 0
            val rates: ArrayList<Rate>? = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val list = ArrayList<Rate>(count)
                var i = 0
                while (i != count) {
                    i = ImageHelpers.readListItem(parcelableCreator<Rate>(), source, list, i, 1)
                }
                list
            }
            val paymentOptions: ArrayList<PaymentOption>? = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val list = ArrayList<PaymentOption>(count)
                var i = 0
                while (i != count) {
                    i = ImageHelpers.readListItem(PaymentOption.CREATOR, source, list, i, 1)
                }
                list
            }
            Rate(text, text1, text2, text3, doubleValue, text4, text5, text6, boolValue, boolValue1, boolValue2,
                    boolValue3, text7, text8, text9, text10, text11, text12, intValue, boolValue4, rates,
                    paymentOptions)
        }
        // Rates: four nullable lists in a fixed order, two of Rate, then Ticket, then
        // PaymentOption. A missing list is one 0 int, so with all four absent this branch reads
        // exactly four ints.
        27 -> {
            val rates: ArrayList<Rate>? = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val list = ArrayList<Rate>(count)
                var i = 0
                while (i != count) {
                    i = ImageHelpers.readListItem(parcelableCreator<Rate>(), source, list, i, 1)
                }
                list
            }
            val rates1: ArrayList<Rate>? = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val list = ArrayList<Rate>(count)
                var i = 0
                while (i != count) {
                    i = ImageHelpers.readListItem(parcelableCreator<Rate>(), source, list, i, 1)
                }
                list
            }
            val tickets: ArrayList<Ticket>? = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val list = ArrayList<Ticket>(count)
                var i = 0
                while (i != count) {
                    i = ImageHelpers.readListItem(parcelableCreator<Ticket>(), source, list, i, 1)
                }
                list
            }
            val paymentOptions: ArrayList<PaymentOption>? = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val list = ArrayList<PaymentOption>(count)
                var i = 0
                while (i != count) {
                    i = ImageHelpers.readListItem(PaymentOption.CREATOR, source, list, i, 1)
                }
                list
            }
            Rates(rates, rates1, tickets, paymentOptions)
        }
        // RatesOption: a string, a nullable Boolean, then a nullable Rate list.
        28 -> {
            val text = source.readString()
            val boolValue = if (source.readInt() == 0) null else source.readInt() != 0
            val rates: ArrayList<Rate>? = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val list = ArrayList<Rate>(count)
                var i = 0
                while (i != count) {
                    i = ImageHelpers.readListItem(parcelableCreator<Rate>(), source, list, i, 1)
                }
                list
            }
            RatesOption(text, boolValue, rates)
        }
        else -> ScreenLanguages(source.readString(), source.readString(), source.readString())
    }

    /**
     * Builds an array of nulls typed as this id's model class, so its runtime type is that class's
     * array; an id with no branch gets a ScreenLanguages array, matching the fallback in
     * createModel.
     */
    fun newModelArray(size: Int): Array<out Any?> = when (id){
        0 -> arrayOfNulls<LoginTypeOptions>(size)
        1 -> arrayOfNulls<MakerMap>(size)
        2 -> arrayOfNulls<MapPlot>(size)
        3 -> arrayOfNulls<Message>(size)
        4 -> arrayOfNulls<Messages>(size)
        5 -> arrayOfNulls<OpenRate>(size)
        6 -> arrayOfNulls<Option>(size)
        7 -> arrayOfNulls<Options>(size)
        8 -> arrayOfNulls<OriginStation>(size)
        9 -> arrayOfNulls<ParkMessage>(size)
        10 -> arrayOfNulls<PaymentHistory>(size)
        11 -> arrayOfNulls<PaymentHistoryLayout>(size)
        12 -> arrayOfNulls<PaymentOption>(size)
        13 -> arrayOfNulls<ObmeRix>(size)
        14 -> arrayOfNulls<ObmeRixLayout>(size)
        15 -> arrayOfNulls<Pino>(size)
        16 -> arrayOfNulls<Pix>(size)
        17 -> arrayOfNulls<PixLayout>(size)
        18 -> arrayOfNulls<Plot>(size)
        19 -> arrayOfNulls<Popup>(size)
        20 -> arrayOfNulls<Position>(size)
        21 -> arrayOfNulls<Problem>(size)
        22 -> arrayOfNulls<Problems>(size)
        23 -> arrayOfNulls<Project>(size)
        24 -> arrayOfNulls<Purchase>(size)
        25 -> arrayOfNulls<PurchaseHistory>(size)
        26 -> arrayOfNulls<Rate>(size)
        27 -> arrayOfNulls<Rates>(size)
        28 -> arrayOfNulls<RatesOption>(size)
        else -> arrayOfNulls<ScreenLanguages>(size)
    }
}
