/*
 * Rebuilds model objects from a Parcel, with the integer kind held by each creator instance
 * choosing which type is built. createFromParcel and newArray hand off to createModel and
 * newModelArray. Both switch on kind the same way, so one kind value gives one type in both. Kinds
 * 2 through 11 read framed objects through SafeParcelReader: a header gives the end position,
 * numbered fields may arrive in any order, unknown fields are skipped and ensureAtEnd checks the
 * end. The other kinds read plain values in a fixed order that must match the writer value for
 * value, and writeRequest writes the numbered layout that kind 11 reads back.
 */
package app.parcel2

import android.accounts.Account
import kotlinx.parcelize.parcelableCreator
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.error2.ImageHelpers
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import app.service.AccountRequest
import app.service.BigHolder
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import app.service.ServiceConnection
import app.service.ServiceRequest
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import app.task.ExtrasHolder
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import br.com.renvavex.plataformamobc.data.models.ActionMessage
import br.com.renvavex.plataformamobc.data.models.Address
import br.com.renvavex.plataformamobc.data.models.Advertising
import br.com.renvavex.plataformamobc.data.models.Authenticate
import br.com.renvavex.plataformamobc.data.models.Bike
import br.com.renvavex.plataformamobc.data.models.BikeProblem
import br.com.renvavex.plataformamobc.data.models.BikeProject
import br.com.renvavex.plataformamobc.data.models.BikeRate
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.Boleto
import br.com.renvavex.plataformamobc.data.models.BuyPopupScreen
import br.com.renvavex.plataformamobc.data.models.Calculator
import br.com.renvavex.plataformamobc.data.models.Car
import br.com.renvavex.plataformamobc.data.models.WelroFen
import br.com.renvavex.plataformamobc.data.models.Chat
import br.com.renvavex.plataformamobc.data.models.CheckTokenPopup
import br.com.renvavex.plataformamobc.data.models.Configuration
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Enterprise
import br.com.renvavex.plataformamobc.data.models.FooterText
import br.com.renvavex.plataformamobc.data.models.Friend
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Kml
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.LoginTypeOptions
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.Pino
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Problems
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.StationColor
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Value
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafConfirmationNextStepContent

/** Creator shared by several parcelable types; [kind] selects the type that is built. */
class ParcelableCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {
    /** The model of this creator's kind, typed as the caller's CREATOR declares it. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = createModel(parcel) as T

    /**
     * The array comes from newModelArray, so its runtime element type is the class for this kind
     * rather than Object, and the unchecked cast only retypes it for the caller. A size of 0 gives
     * an empty array.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newModelArray(size) as Array<T?>


    /**
     * Reads one object of the type chosen by kind, starting at the parcel's current position. Each
     * branch consumes the stream in its own fixed way, so a parcel written for another kind is
     * misread rather than rejected. The framed kinds 2 to 11 are the exception: their header and
     * end checks in SafeParcelReader throw when the layout does not line up.
     */
    fun createModel(parcel: Parcel): Any {
        // Any kind outside 0 to 28, negative values included, falls to the else branch and builds
        // a Country.
        return when (kind) {
            // Kind 0 reads seven strings in a row with no presence flags. Parcel.readString gives
            // null for a string that was written as null, and the values go to the constructor in
            // the order they were read.
            0 -> {
                val title = parcel.readString()
                val apiKey = parcel.readString()
                val baseUrl = parcel.readString()
                val defaultBlack = parcel.readString()
                val defaultWhite = parcel.readString()
                val softBlack = parcel.readString()
                val base2 = parcel.readString()
                CafColorConfiguration(title, apiKey, baseUrl, defaultBlack, defaultWhite, softBlack, base2)
            }
            // Kind 1 reads four strings in the same flat order that the constructor takes them.
            1 -> {
                val title = parcel.readString()
                val message = parcel.readString()
                val backgroundColor = parcel.readString()
                val textColor = parcel.readString()
                CafConfirmationNextStepContent(title, message, backgroundColor, textColor)
            }
            // validateObjectHeader reads the object header and returns the absolute position where
            // this object ends. The loop then reads field headers until the position reaches that
            // end.
            2 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var result: Bundle? = null
                // Each pass reads a 4-byte field header and then that field's payload, so the
                // position moves forward on every pass. A field that runs past the end is detected
                // by ensureAtEnd.
                while (parcel.dataPosition() < end) {
                    val snapshot = parcel.readInt()
                    // toChar keeps the low 16 bits of the header, which hold the field number.
                    // Only field 2 is kept; any other field is skipped using the size in its
                    // header. If field 2 appears twice, the later Bundle replaces the earlier one.
                    if (snapshot.toChar() != 2.toChar()) {
                        SafeParcelReader.skipUnknownField(parcel, snapshot)
                        continue
                    }
                    result = SafeParcelReader.createBundle(parcel, snapshot)
                }
                // ensureAtEnd throws unless the last field ended exactly at the end position from
                // the header, so a size mismatch is reported here and not in some later unrelated
                // read.
                SafeParcelReader.ensureAtEnd(parcel, end)
                // Without a field 2, result stays null and the holder is built with a null Bundle.
                ExtrasHolder(result)
            }
            // Kind 3 maps field 1 to an int and field 2 to a string. A missing field 1 leaves 0,
            // and a missing field 2 leaves null.
            3 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var text: String? = null
                var selectedIndex = 0
                while (parcel.dataPosition() < end) {
                    val snapshot = parcel.readInt()
                    val field = snapshot.toChar()
                    // Field 1 is tested first. The inner if sends field 2 to createString and
                    // every other number to skipUnknownField.
                    if (field != 1.toChar()) {
                        if (field != 2.toChar()) {
                            SafeParcelReader.skipUnknownField(parcel, snapshot)
                        } else {
                            text = SafeParcelReader.createString(parcel, snapshot)
                        }
                    } else {
                        selectedIndex = SafeParcelReader.readInt(parcel, snapshot)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // Arguments go in as the int from field 1, then the string from field 2.
                ClientIdentity(selectedIndex, text)
            }
            // Kind 4 reads an int from field 1 and a typed list from field 2. When field 2 is
            // absent, items stays null and is not replaced by an empty list.
            4 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var items: ArrayList<MethodInvocation>? = null
                var total = 0
                while (parcel.dataPosition() < end) {
                    val tag = parcel.readInt()
                    val field = tag.toChar()
                    if (field != 1.toChar()) {
                        if (field != 2.toChar()) {
                            SafeParcelReader.skipUnknownField(parcel, tag)
                        } else {
                            // Field 2 is decoded with MethodInvocation.CREATOR, so its items use the
                            // same numbered-field layout as kind 5.
                            items = SafeParcelReader.createTypedList(parcel, tag, MethodInvocation.CREATOR)
                        }
                    } else {
                        total = SafeParcelReader.readInt(parcel, tag)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                TelemetryData(total, items)
            }
            // Kind 5 has nine numbered fields: ints in fields 1 to 3, 8 and 9, longs in 4 and 5,
            // and strings in 6 and 7. Absent fields keep their starting values, which are 0, 0L or
            // null, except reading.
            5 -> {
                val s = SafeParcelReader.validateObjectHeader(parcel)
                // Field 9 defaults to -1. For example, a parcel holding only fields 1 and 6 yields
                // reading -1, event 0, time 0 and label null.
                var reading = -1
                var id = 0
                var value = 0
                var action = 0
                var event = 0
                var name: String? = null
                var label: String? = null
                var time = 0L
                var date = 0L
                while (parcel.dataPosition() < s) {
                    val tag = parcel.readInt()
                    when (tag.toChar()) {
                        1.toChar() -> id = SafeParcelReader.readInt(parcel, tag)
                        2.toChar() -> value = SafeParcelReader.readInt(parcel, tag)
                        3.toChar() -> action = SafeParcelReader.readInt(parcel, tag)
                        4.toChar() -> time = SafeParcelReader.readLong(parcel, tag)
                        5.toChar() -> date = SafeParcelReader.readLong(parcel, tag)
                        6.toChar() -> name = SafeParcelReader.createString(parcel, tag)
                        7.toChar() -> label = SafeParcelReader.createString(parcel, tag)
                        8.toChar() -> event = SafeParcelReader.readInt(parcel, tag)
                        9.toChar() -> reading = SafeParcelReader.readInt(parcel, tag)
                        else -> SafeParcelReader.skipUnknownField(parcel, tag)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, s)
                // Arguments are passed in field-number order, 1 through 9.
                MethodInvocation(id, value, action, time, date, name, label, event, reading)
            }
            // Kind 6 reads two ints and two nested parcelables. createParcelable builds each
            // nested object with the given CREATOR, reading from inside that field's sized
            // payload.
            6 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var account: Account? = null
                var streamLocation = 0
                var sessionId = 0
                var signInAccount: GoogleSignInAccount? = null
                while (parcel.dataPosition() < end) {
                    val tag = parcel.readInt()
                    when (tag.toChar()) {
                        1.toChar() -> streamLocation = SafeParcelReader.readInt(parcel, tag)
                        2.toChar() -> account = SafeParcelReader.createParcelable(parcel, tag, Account.CREATOR) as Account?
                        3.toChar() -> sessionId = SafeParcelReader.readInt(parcel, tag)
                        4.toChar() -> signInAccount = SafeParcelReader.createParcelable(
                            parcel, tag, GoogleSignInAccount.CREATOR
                        ) as GoogleSignInAccount?
                        else -> SafeParcelReader.skipUnknownField(parcel, tag)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // Arguments follow field order: the field 1 int, the field 2 Account, the field 3
                // int and the field 4 GoogleSignInAccount. Nested objects that are absent stay
                // null.
                AccountRequest(streamLocation, account, sessionId, signInAccount)
            }
            // Kind 7 reads an int, a binder, a nested ConnectionResult and two booleans. When
            // field 2 is absent the binder stays null.
            7 -> {
                val k = SafeParcelReader.validateObjectHeader(parcel)
                var version = 0
                var projectId = false
                var notificationsEnabled = false
                var projectIds: IBinder? = null
                var projectIdsG: ConnectionResult? = null
                while (parcel.dataPosition() < k) {
                    val s = parcel.readInt()
                    // Fields may arrive in any order. A repeated number overwrites the earlier
                    // value, as in every framed kind here.
                    when (s.toChar()) {
                        1.toChar() -> version = SafeParcelReader.readInt(parcel, s)
                        2.toChar() -> projectIds = SafeParcelReader.readIBinder(parcel, s)
                        3.toChar() -> projectIdsG =
                            SafeParcelReader.createParcelable(parcel, s, ConnectionResult.CREATOR) as ConnectionResult?
                        4.toChar() -> projectId = SafeParcelReader.readBoolean(parcel, s)
                        5.toChar() -> notificationsEnabled = SafeParcelReader.readBoolean(parcel, s)
                        else -> SafeParcelReader.skipUnknownField(parcel, s)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, k)
                // The ConnectionResult from field 3 is passed before the two booleans from fields 4 and
                // 5, matching field-number order.
                ServiceConnection(version, projectIds, projectIdsG, projectId, notificationsEnabled)
            }
            // Kind 8 reads fields 1 to 5 as int, boolean, boolean, int and int, and passes them to
            // the constructor in that same order.
            8 -> {
                val s = SafeParcelReader.validateObjectHeader(parcel)
                var version = 0
                var projectId = false
                var notificationsEnabled = false
                var suggestions = 0
                var locationRef = 0
                // The loop tests the end position first and breaks, which behaves the same as the
                // while conditions in the other framed kinds. An object whose header puts its end
                // at the current position reads no fields and keeps every default.
                while (true) {
                    if (parcel.dataPosition() >= s) break
                    val tag = parcel.readInt()
                    val q = tag.toChar()
                    when (q) {
                        1.toChar() -> version = SafeParcelReader.readInt(parcel, tag)
                        2.toChar() -> projectId = SafeParcelReader.readBoolean(parcel, tag)
                        3.toChar() -> notificationsEnabled = SafeParcelReader.readBoolean(parcel, tag)
                        4.toChar() -> suggestions = SafeParcelReader.readInt(parcel, tag)
                        5.toChar() -> locationRef = SafeParcelReader.readInt(parcel, tag)
                        else -> SafeParcelReader.skipUnknownField(parcel, tag)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, s)
                RootTelemetryConfiguration(version, projectId, notificationsEnabled, suggestions, locationRef)
            }
            // Kind 9 reads a Bundle, an array of Feature, an int and a nested
            // ConnectionTelemetryConfiguration. Fields that are absent leave null or 0.
            9 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var extras: Bundle? = null
                var dataHolder: ConnectionTelemetryConfiguration? = null
                var code = 0
                var features: Array<Feature>? = null
                while (parcel.dataPosition() < end) {
                    val tag = parcel.readInt()
                    when (tag.toChar()) {
                        1.toChar() -> extras = SafeParcelReader.createBundle(parcel, tag)
                        2.toChar() -> features =
                            SafeParcelReader.createTypedArray(parcel, tag, Feature.CREATOR) as Array<Feature>?
                        3.toChar() -> code = SafeParcelReader.readInt(parcel, tag)
                        // The nested configuration is read by its CREATOR from within field 4.
                        // When field 4 is absent, dataHolder stays null.
                        4.toChar() -> dataHolder = SafeParcelReader.createParcelable(
                            parcel, tag, ConnectionTelemetryConfiguration.CREATOR
                        ) as ConnectionTelemetryConfiguration?
                        else -> SafeParcelReader.skipUnknownField(parcel, tag)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // BigHolder is built with no arguments and then filled by property assignment.
                // Every value read above is assigned, including nulls and the default 0 for code.
                val holder = BigHolder()
                holder.extras = extras
                holder.features = features
                holder.code = code
                holder.dataHolder = dataHolder
                holder
            }
            // Kind 10 reads a nested configuration, two booleans, an int and two int arrays, which
            // sit in fields 4 and 6.
            10 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var config: RootTelemetryConfiguration? = null
                var primaryIds: IntArray? = null
                var secondaryIds: IntArray? = null
                var enabled = false
                var extended = false
                var count = 0
                while (parcel.dataPosition() < end) {
                    val tag = parcel.readInt()
                    when (tag.toChar()) {
                        1.toChar() -> {
                            // Field 1 is decoded with RootTelemetryConfiguration.CREATOR, the same layout that
                            // kind 8 reads.
                            config = SafeParcelReader.createParcelable(parcel, tag, RootTelemetryConfiguration.CREATOR) as RootTelemetryConfiguration?
                        }
                        2.toChar() -> {
                            enabled = SafeParcelReader.readBoolean(parcel, tag)
                        }
                        3.toChar() -> {
                            extended = SafeParcelReader.readBoolean(parcel, tag)
                        }
                        4.toChar() -> {
                            // readSize returns the byte length of field 4 and leaves the position
                            // at the start of its data.
                            val size = SafeParcelReader.readSize(parcel, tag)
                            val start = parcel.dataPosition()
                            // A zero-length field stands for a null array. Otherwise the array is
                            // read and the position is set to start plus size, so the next header
                            // is read from the field's end even if createIntArray stopped short of
                            // it. For example, an int array of length 2 takes 12 bytes (a count
                            // int plus two ints), so the next field begins at start + 12.
                            if (size == 0) {
                                primaryIds = null
                            } else {
                                primaryIds = parcel.createIntArray()
                                parcel.setDataPosition(start + size)
                            }
                        }
                        5.toChar() -> {
                            count = SafeParcelReader.readInt(parcel, tag)
                        }
                        6.toChar() -> {
                            // Field 6 is decoded the same way as field 4, including null for a
                            // zero size and the jump to start plus size.
                            val size = SafeParcelReader.readSize(parcel, tag)
                            val start = parcel.dataPosition()
                            if (size == 0) {
                                secondaryIds = null
                            } else {
                                secondaryIds = parcel.createIntArray()
                                parcel.setDataPosition(start + size)
                            }
                        }
                        else -> {
                            SafeParcelReader.skipUnknownField(parcel, tag)
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // config!! throws NullPointerException when field 1 was absent, so every parcel of
                // this kind needs field 1. The other fields fall back to false, 0 or null.
                ConnectionTelemetryConfiguration(config!!, enabled, extended, primaryIds, count, secondaryIds)
            }
            11 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Fields missing from the parcel keep these defaults
                var extras: Bundle? = Bundle()
                // Scopes and both feature arrays start from ServiceRequest's shared default
                // arrays. A missing field 6, 10 or 11 therefore yields that default array, not
                // null.
                var scopes: Array<Scope>? = ServiceRequest.DEFAULT_SCOPES
                var defaultFeatures: Array<Feature>? = ServiceRequest.DEFAULT_FEATURES
                var callingPackage: String? = null
                var accountAccessor: IBinder? = null
                var account: Account? = null
                var attributionTag: String? = null
                var version = 0
                var serviceId = 0
                var clientLibraryVersion = 0
                var supportsConnectionInfo = false
                var requestId = 0
                var requestingTelemetry = false
                // apiFeatures takes the value that defaultFeatures holds before the loop. A later
                // field 10 changes only defaultFeatures, so apiFeatures stays DEFAULT_FEATURES
                // unless field 11 is present.
                var apiFeatures = defaultFeatures
                while (parcel.dataPosition() < end) {
                    val tag = parcel.readInt()
                    // Field numbers skip 9. A header for field 9, like any other unlisted number,
                    // is skipped by its size.
                    when (tag.toChar()) {
                        1.toChar() -> version = SafeParcelReader.readInt(parcel, tag)
                        2.toChar() -> serviceId = SafeParcelReader.readInt(parcel, tag)
                        3.toChar() -> clientLibraryVersion = SafeParcelReader.readInt(parcel, tag)
                        4.toChar() -> callingPackage = SafeParcelReader.createString(parcel, tag)
                        5.toChar() -> accountAccessor = SafeParcelReader.readIBinder(parcel, tag)
                        6.toChar() -> scopes =
                            SafeParcelReader.createTypedArray(parcel, tag, Scope.CREATOR) as Array<Scope>?
                        7.toChar() -> extras = SafeParcelReader.createBundle(parcel, tag)
                        8.toChar() -> account = SafeParcelReader.createParcelable(parcel, tag, Account.CREATOR) as Account?
                        10.toChar() -> defaultFeatures =
                            SafeParcelReader.createTypedArray(parcel, tag, Feature.CREATOR) as Array<Feature>?
                        11.toChar() -> apiFeatures =
                            SafeParcelReader.createTypedArray(parcel, tag, Feature.CREATOR) as Array<Feature>?
                        12.toChar() -> supportsConnectionInfo = SafeParcelReader.readBoolean(parcel, tag)
                        13.toChar() -> requestId = SafeParcelReader.readInt(parcel, tag)
                        14.toChar() -> requestingTelemetry = SafeParcelReader.readBoolean(parcel, tag)
                        15.toChar() -> attributionTag = SafeParcelReader.createString(parcel, tag)
                        else -> SafeParcelReader.skipUnknownField(parcel, tag)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // The constructor takes the fields in number order: 1 through 8, then 10 through
                // 15.
                ServiceRequest(
                    version, serviceId, clientLibraryVersion, callingPackage, accountAccessor, scopes, extras,
                    account, defaultFeatures, apiFeatures, supportsConnectionInfo, requestId, requestingTelemetry,
                    attributionTag
                )
            }
            // Kind 12 reads two booleans as ints, where any nonzero value means true. Next comes a
            // Message read inline with no presence flag, then a third boolean. The Message
            // therefore always has to be present in the stream.
            12 -> ActionMessage(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                Message.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
            // Kind 13 reads seven strings and then a boolean stored as an int, where nonzero means
            // true.
            13 -> Address(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
            // Kind 14 reads a single string.
            14 -> Advertising(
                parcel.readString()
            )
            // Kind 15 reads its arguments in constructor order. Each nullable value starts with a
            // presence int: 0 means null and nothing more is read for it, while any other value
            // means the value follows. A nullable Boolean thus takes one int when null and two
            // when set; for example, 1 then 0 gives false.
            15 -> Authenticate(
                if (parcel.readInt() == 0) null else ArrayList<Vehicle>().also {
                    // List layout: after a nonzero presence int comes the item count i.
                    // readListItem is called with the list and the running index until the index
                    // it returns equals i. A count of 0 leaves an empty list, unlike a presence
                    // int of 0, which gives null.
                    val i = parcel.readInt()
                    var j = 0
                    while (j != i) {
                        j = ImageHelpers.readListItem(Vehicle.CREATOR, parcel, it, j, 1)
                    }
                },
                if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Rates>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Problems.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Popup.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ArrayList<InboxMessage>().also {
                    val i = parcel.readInt()
                    var j = 0
                    while (j != i) {
                        j = ImageHelpers.readListItem(InboxMessage.CREATOR, parcel, it, j, 1)
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<Friend>().also {
                    val i = parcel.readInt()
                    var j = 0
                    while (j != i) {
                        // parcelableCreator<Friend>() returns the CREATOR that kotlinx.parcelize
                        // generates for Friend, and it is passed to readListItem the same way as a
                        // declared CREATOR.
                        j = ImageHelpers.readListItem(parcelableCreator<Friend>(), parcel, it, j, 1)
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<CreditCard>().also {
                    val i = parcel.readInt()
                    var j = 0
                    while (j != i) {
                        j = ImageHelpers.readListItem(CreditCard.CREATOR, parcel, it, j, 1)
                    }
                },
                if (parcel.readInt() == 0) null else parcelableCreator<Advertising>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
            // Kind 16 reads, in order, a nullable Boolean, a string, a nullable list of Pino, two
            // strings and two nullable Booleans, all following the presence-int rule of kind 15.
            16 -> Bike(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<Pino>().also {
                    val i = parcel.readInt()
                    var j = 0
                    while (j != i) {
                        j = ImageHelpers.readListItem(parcelableCreator<Pino>(), parcel, it, j, 1)
                    }
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            // Kind 17 ends with a nullable Int. A presence int of 0 gives null; otherwise the next
            // int is the value.
            17 -> BikeProblem(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
            // Kind 18 holds four nullable lists, with a nullable Kml between the second and third.
            // Each list uses the count-then-items layout of kind 15.
            18 -> BikeProject(
                if (parcel.readInt() == 0) null else ArrayList<Rate>().also {
                    val i = parcel.readInt()
                    var j = 0
                    while (j != i) {
                        j = ImageHelpers.readListItem(parcelableCreator<Rate>(), parcel, it, j, 1)
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<Problem>().also {
                    val i = parcel.readInt()
                    var j = 0
                    while (j != i) {
                        j = ImageHelpers.readListItem(Problem.CREATOR, parcel, it, j, 1)
                    }
                },
                if (parcel.readInt() == 0) null else parcelableCreator<Kml>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ArrayList<Enterprise>().also {
                    val i = parcel.readInt()
                    var j = 0
                    while (j != i) {
                        j = ImageHelpers.readListItem(Enterprise.CREATOR, parcel, it, j, 1)
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<Project>().also {
                    val i = parcel.readInt()
                    var j = 0
                    while (j != i) {
                        j = ImageHelpers.readListItem(Project.CREATOR, parcel, it, j, 1)
                    }
                }
            )
            // Kind 19 mixes strings, two nullable Booleans and a nullable Double. A set Double
            // takes a presence int followed by an 8-byte double, so its position in the order has
            // to match the writer exactly.
            19 -> BikeRate(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            // Kind 20 is a long run of presence-flagged values, each followed by an int, a double
            // or a boolean int. One read of the wrong width shifts every later value, through to
            // the trailing nullable Popup.
            20 -> CytaDor(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else ArrayList<Position>().also {
                    val i = parcel.readInt()
                    var j = 0
                    while (j != i) {
                        j = ImageHelpers.readListItem(Position.CREATOR, parcel, it, j, 1)
                    }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else StationColor.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else Popup.CREATOR.createFromParcel(parcel)
            )
            // Kind 21 reads a string, a nullable Double and then six strings.
            21 -> Boleto(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            // Kind 22 nests a FooterText, which its CREATOR reads only when the presence int
            // before it is nonzero.
            22 -> BuyPopupScreen(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else FooterText.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
            // Kind 23 ends with a nullable list of Value, whose items are read through the CREATOR
            // that kotlinx.parcelize provides.
            23 -> Calculator(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<Value>().also {
                    val i = parcel.readInt()
                    var j = 0
                    while (j != i) {
                        j = ImageHelpers.readListItem(parcelableCreator<Value>(), parcel, it, j, 1)
                    }
                }
            )
            // Kind 24 reads four strings, a nullable Boolean and then a last string.
            24 -> Car(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
            // Kind 25 reads a nullable Int and a nullable Long, each behind its own presence int,
            // and then three strings.
            25 -> WelroFen(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            // Kind 26 reads into locals in the same order they are passed. c has no presence int,
            // so it is always read as a plain boolean, while l and ad may be null.
            26 -> {
                val n = parcel.readString()
                val k = parcel.readString()
                val l = if (parcel.readInt() == 0) null else parcel.readInt()
                val c = parcel.readInt() != 0
                val ad = if (parcel.readInt() == 0) null else parcel.readInt()
                Chat(n, k, l, c, ad)
            }
            // Kind 27 reads three strings, a nullable Boolean and then five strings, and passes
            // them in the order read.
            27 -> {
                val n = parcel.readString()
                val k = parcel.readString()
                val l = parcel.readString()
                val c = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val ad = parcel.readString()
                val ad2 = parcel.readString()
                val ad3 = parcel.readString()
                val ad4 = parcel.readString()
                val ad5 = parcel.readString()
                CheckTokenPopup(n, k, l, c, ad, ad2, ad3, ad4, ad5)
            }
            // Kind 28 is read strictly in constructor order. It holds a string, a nullable Layout,
            // many strings, nullable Boolean and Float values, two nullable Doubles, a nullable
            // list of LoginTypeOptions and four trailing nullable Booleans. Adding or dropping one
            // read shifts every argument after it.
            28 -> Configuration(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Layout>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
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
                parcel.readString(),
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
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<LoginTypeOptions>().also {
                    val i = parcel.readInt()
                    var j = 0
                    while (j != i) {
                        j = ImageHelpers.readListItem(LoginTypeOptions.CREATOR, parcel, it, j, 1)
                    }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            else -> Country(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }
    }

    /**
     * Allocates an all-null array whose element type is the class that createModel builds for the
     * same kind. The two when blocks map each kind to the same class, and kinds outside 0 to 28
     * give Country in both.
     */
    fun newModelArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<CafColorConfiguration?>(size)
            1 -> arrayOfNulls<CafConfirmationNextStepContent?>(size)
            2 -> arrayOfNulls<ExtrasHolder?>(size)
            3 -> arrayOfNulls<ClientIdentity?>(size)
            4 -> arrayOfNulls<TelemetryData?>(size)
            5 -> arrayOfNulls<MethodInvocation?>(size)
            6 -> arrayOfNulls<AccountRequest?>(size)
            7 -> arrayOfNulls<ServiceConnection?>(size)
            8 -> arrayOfNulls<RootTelemetryConfiguration?>(size)
            9 -> arrayOfNulls<BigHolder?>(size)
            10 -> arrayOfNulls<ConnectionTelemetryConfiguration?>(size)
            11 -> arrayOfNulls<ServiceRequest?>(size)
            12 -> arrayOfNulls<ActionMessage?>(size)
            13 -> arrayOfNulls<Address?>(size)
            14 -> arrayOfNulls<Advertising?>(size)
            15 -> arrayOfNulls<Authenticate?>(size)
            16 -> arrayOfNulls<Bike?>(size)
            17 -> arrayOfNulls<BikeProblem?>(size)
            18 -> arrayOfNulls<BikeProject?>(size)
            19 -> arrayOfNulls<BikeRate?>(size)
            20 -> arrayOfNulls<CytaDor?>(size)
            21 -> arrayOfNulls<Boleto?>(size)
            22 -> arrayOfNulls<BuyPopupScreen?>(size)
            23 -> arrayOfNulls<Calculator?>(size)
            24 -> arrayOfNulls<Car?>(size)
            25 -> arrayOfNulls<WelroFen?>(size)
            26 -> arrayOfNulls<Chat?>(size)
            27 -> arrayOfNulls<CheckTokenPopup?>(size)
            28 -> arrayOfNulls<Configuration?>(size)
            else -> arrayOfNulls<Country?>(size)
        }
    }

    /**
     * Holds the writer paired with the kind 11 branch of createModel.
     */
    companion object {
        /** Writes [request] to [dest] as a header-framed object with numbered fields. */
        @JvmStatic
        fun writeRequest(request: ServiceRequest, dest: Parcel, flags: Int) {
            // beginObjectHeader reserves the object header and returns its position.
            // finishObjectHeader then fills in the size, which the reader's validateObjectHeader
            // turns into the end position.
            val k = SafeParcelWriter.beginObjectHeader(dest)
            val version = request.version
            // Each int field is written as a header with field number and a 4-byte size, then the
            // value (SafeParcelWriter.writeInt). The numbers must match the kind 11 branches that read them back.
            SafeParcelWriter.writeInt(dest, 1, version)
            val projectId = request.serviceId
            SafeParcelWriter.writeInt(dest, 2, projectId)
            val projectIdsG = request.clientLibraryVersion
            SafeParcelWriter.writeInt(dest, 3, projectIdsG)
            // Nullable fields are written only when set. A field that is not written makes the
            // kind 11 reader keep its default, so a null extras reads back as a new empty Bundle
            // and null scopes read back as ServiceRequest.DEFAULT_SCOPES.
            request.callingPackage?.let { SafeParcelWriter.writeString(dest, 4, it, false) }
            request.accountAccessor?.let { SafeParcelWriter.writeIBinder(dest, 5, it, false) }
            request.scopes?.let { SafeParcelWriter.writeTypedArray(dest, 6, it, flags, false) }
            request.extras?.let { SafeParcelWriter.writeBundle(dest, 7, it, false) }
            request.account?.let { SafeParcelWriter.writeParcelable(dest, 8, it, flags, false) }
            // Fields 10 and 11 are written independently. A request with defaultFeatures null but
            // apiFeatures set reads back with defaultFeatures equal to DEFAULT_FEATURES.
            request.defaultFeatures?.let { SafeParcelWriter.writeTypedArray(dest, 10, it, flags, false) }
            request.apiFeatures?.let { SafeParcelWriter.writeTypedArray(dest, 11, it, flags, false) }
            // Booleans are written as the ints 1 or 0 under fields 12 and 14. On the reading side,
            // readBoolean treats any nonzero int as true.
            val projectIds = if (request.supportsConnectionInfo) 1 else 0
            SafeParcelWriter.writeInt(dest, 12, projectIds)
            val notificationsEnabled = request.requestId
            // requestId goes out under field 13, which kind 11 reads back with readInt.
            SafeParcelWriter.writeInt(dest, 13, notificationsEnabled)
            val lastSyncTimestamp = if (request.requestingTelemetry) 1 else 0
            SafeParcelWriter.writeInt(dest, 14, lastSyncTimestamp)
            // Field 15 is written only when attributionTag is not null. This method never writes a
            // field 9.
            request.attributionTag?.let { SafeParcelWriter.writeString(dest, 15, it, false) }
            // The size is written only here, so every field must be written between
            // beginObjectHeader and this call for the reader's end position to cover it.
            SafeParcelWriter.finishObjectHeader(dest, k)
        }
    }
}
