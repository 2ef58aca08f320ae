/*
 * Rebuilds Android Parcelable models from a Parcel using one generic Parcelable.Creator, whose
 * integer type picks both the model built and the element class of arrays. createFromParcel and
 * newArray only cast what createModel and newModelArray return, and those two methods switch on
 * the same type numbers, so a number added to one needs a matching branch in the other. Branch 0
 * reads a SafeParcel object whose tagged fields may arrive in any order. The other branches read
 * fixed sequences of strings, ints, serializables and presence-flagged values, where the read
 * order itself is the wire format. Object singletons consume one int and return the shared
 * instance.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.priveto.Crlv
import app.priveto.CaptureContent
import app.priveto.CnhFront
import app.priveto.CtpsBack
import app.priveto.CtpsFront
import app.priveto.CtpsCategory
import app.priveto.DetectorConfig
import app.priveto.PriveToConfig
import app.priveto.DocumentGroupLabels
import app.priveto.DocumentLabel
import app.priveto.CnhDigital
import app.priveto.CnhBack
import app.priveto.CnhFullCategory
import app.priveto.CnhFull
import app.priveto.CnhDigitalCategory
import app.priveto.CrlvCategory
import app.priveto.Other
import app.priveto.Passport
import app.priveto.PassportCategory
import app.priveto.RgCategory
import app.priveto.RgDigitalCategory
import app.priveto.RgFullCategory
import app.priveto.RneCategory
import app.priveto.OtherCategory
import app.priveto.RGBack
import app.priveto.RGDigital
import app.priveto.RGFront
import app.priveto.RGFull
import app.priveto.CnhCategory
import app.priveto.RneBack
import app.priveto.RneFront
import app.priveto.UploadContent
import app.intent.ReverseProxyConfig
import com.dorlemex.priveto.input.ProxySettings
import com.dorlemex.priveto.input.PassportCountry
import com.dorlemex.priveto.input.CaptureOptions
import com.google.android.gms.maps.model.LatLng
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafEnvironment
import java.io.Serializable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolygonOptions

/**
 * The only state is the immutable type number, so one instance can serve as CREATOR for one model
 * class and be called repeatedly. For example, type 22 builds DocumentLabel and allocates
 * DocumentLabel arrays, and an unlisted number falls to PassportCategory in both methods.
 */
class MultiParcelCreator<T>
    (@JvmField val type: Int) : Parcelable.Creator<T> {

    /** The model of this creator's type, typed as the caller's CREATOR declares it. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = createModel(parcel) as T

    /**
     * The array comes from newModelArray with every slot null, and the cast to Array<T?> is not
     * checked here, so the type number must match the class whose CREATOR this is.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newModelArray(size) as Array<T?>

    /**
     * Chooses the element class by the same numbers createModel uses, so arrays built for a model
     * hold that model's class; size is passed straight to arrayOfNulls.
     */
    fun newModelArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<PolygonOptions>(size)
            1 -> arrayOfNulls<ReverseProxyConfig>(size)
            2 -> arrayOfNulls<DetectorConfig>(size)
            3 -> arrayOfNulls<CaptureContent>(size)
            4 -> arrayOfNulls<UploadContent>(size)
            5 -> arrayOfNulls<CnhDigital>(size)
            6 -> arrayOfNulls<CnhBack>(size)
            7 -> arrayOfNulls<CnhFront>(size)
            8 -> arrayOfNulls<CnhFull>(size)
            9 -> arrayOfNulls<Crlv>(size)
            10 -> arrayOfNulls<CtpsBack>(size)
            11 -> arrayOfNulls<CtpsFront>(size)
            12 -> arrayOfNulls<Other>(size)
            13 -> arrayOfNulls<Passport>(size)
            14 -> arrayOfNulls<RGBack>(size)
            15 -> arrayOfNulls<RGDigital>(size)
            16 -> arrayOfNulls<RGFront>(size)
            17 -> arrayOfNulls<RGFull>(size)
            18 -> arrayOfNulls<RneBack>(size)
            19 -> arrayOfNulls<RneFront>(size)
            20 -> arrayOfNulls<PriveToConfig>(size)
            21 -> arrayOfNulls<DocumentGroupLabels>(size)
            22 -> arrayOfNulls<DocumentLabel>(size)
            23 -> arrayOfNulls<CnhCategory>(size)

            // Branch order does not matter because every value is distinct; 28 is listed before 24
            // but only matches 28.
            28 -> arrayOfNulls<CrlvCategory>(size)
            24 -> arrayOfNulls<CnhDigitalCategory>(size)
            25 -> arrayOfNulls<CnhFullCategory>(size)
            26 -> arrayOfNulls<RgCategory>(size)
            27 -> arrayOfNulls<CtpsCategory>(size)
            30 -> arrayOfNulls<RgFullCategory>(size)
            31 -> arrayOfNulls<RgDigitalCategory>(size)
            32 -> arrayOfNulls<RneCategory>(size)
            // No branch exists for 29, so 29, negative numbers and anything above 33 all get the
            // PassportCategory array from the else branch.
            33 -> arrayOfNulls<OtherCategory>(size)
            else -> arrayOfNulls<PassportCategory>(size)
        }
    }

    /**
     * Reads exactly the values the matching writer put into the parcel, in the same order; any
     * difference in order or count shifts every later read in the same parcel.
     */
    fun createModel(parcel: Parcel): Any? {
        when (type) {
            0 -> {
                // Reads the object header and returns the absolute data position where this object
                // ends, which bounds the field loop below.
                val paramInt1 = SafeParcelReader.validateObjectHeader(parcel)
                // Despite its name, kotlinClassLoader collects the polygon holes read from field
                // 3, and each element is later passed to addHole.
                val kotlinClassLoader = ArrayList<Any>()
                var hoverColor: ArrayList<LatLng>? = null
                var infoManager: ArrayList<PatternItem>? = null
                // These defaults stay in place for any field id that never appears, so a parcel
                // holding only points still builds a polygon with zero colours, zero width and
                // false flags.
                var id = 0
                var textTypefaceStyle = false
                var textTypefaceBold = false
                var text = false
                var nightMode = 0
                var paint = 0f
                var infoLayout = 0
                var style = 0f
                // Fields may arrive in any order; the loop stops once the position reaches the end
                // offset from the header.
                while (parcel.dataPosition() < paramInt1) {
                    // Each field starts with a header int whose low 16 bits are the field id; for
                    // example header 0x00040005 gives id 5 with a 4-byte payload read by readInt.
                    val i = parcel.readInt()
                    when (i.toChar()) {
                        // Field 2 holds the outline points as a typed list of LatLng; when it is
                        // absent, hoverColor stays null and the build below uses an empty list.
                        2.toChar() -> hoverColor = SafeParcelReader.createTypedList(parcel, i, LatLng.CREATOR)
                        3.toChar() -> {
                            val localClassLoader = MultiParcelCreator::class.java.getClassLoader()
                            // readSize consumes the size part of the header, so j is the start of
                            // the hole payload.
                            val paramInt2 = SafeParcelReader.readSize(parcel, i)
                            val j = parcel.dataPosition()
                            // A zero-size field has no payload and the position is already past
                            // its header, so the loop moves on to the next field.
                            if (paramInt2 == 0) {
                                continue
                            }
                            // readList appends to kotlinClassLoader and uses this class's loader
                            // to resolve the element classes.
                            parcel.readList(
                                kotlinClassLoader,
                                localClassLoader
                            )
                            // Jumping to j plus the declared size puts the position at the field's
                            // end no matter how many bytes readList consumed.
                            parcel.setDataPosition(
                                j + paramInt2
                            )
                        }
                        // Ids 4 to 12 each map to one setter argument in the builder chain below,
                        // and the variable names do not match those roles, so map ids through the
                        // chain rather than through the names.
                        4.toChar() -> style = SafeParcelReader.readFloat(parcel, i)
                        5.toChar() -> id = SafeParcelReader.readInt(parcel, i)
                        6.toChar() -> infoLayout = SafeParcelReader.readInt(parcel, i)
                        7.toChar() -> paint = SafeParcelReader.readFloat(parcel, i)
                        8.toChar() -> text = SafeParcelReader.readBoolean(parcel, i)
                        9.toChar() -> textTypefaceBold = SafeParcelReader.readBoolean(parcel, i)
                        10.toChar() -> textTypefaceStyle = SafeParcelReader.readBoolean(parcel, i)
                        11.toChar() -> nightMode = SafeParcelReader.readInt(parcel, i)
                        // Field 12 is the stroke pattern; when it is absent, infoManager is null
                        // and is passed as null to strokePattern.
                        12.toChar() -> infoManager = SafeParcelReader.createTypedList(parcel, i, PatternItem.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, i)
                    }
                }
                // Throws if the loop ended anywhere other than the header's end offset, which
                // catches a field that overran the object.
                SafeParcelReader.ensureAtEnd(parcel, paramInt1)
                // Built through the library's setters: points, holes, then ids 4 to 12 in order
                // (stroke width, stroke colour, fill colour, z-index, visible, geodesic,
                // clickable, joint type, pattern).
                return PolygonOptions().addAll(hoverColor ?: emptyList()).apply {
                    // Each hole is cast to Iterable<LatLng>, so a hole element of any other class
                    // throws ClassCastException here.
                    for (hole in kotlinClassLoader) addHole(hole as Iterable<LatLng>)
                }.strokeWidth(style).strokeColor(id).fillColor(infoLayout).zIndex(paint).visible(text)
                    .geodesic(textTypefaceBold).clickable(textTypefaceStyle).strokeJointType(nightMode)
                    .strokePattern(infoManager)
            }
            // Two nullable strings followed by a string list, read positionally into the
            // constructor.
            1 -> return ReverseProxyConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
            // Two strings, then an environment read as a presence int followed by its name for
            // CafEnvironment.valueOf, which throws for an unknown name. Next comes a colour
            // configuration through readParcelable with DetectorConfig's class loader. Last is an
            // optional PriveToConfig read inline by its CREATOR, which reaches branch 20 if that
            // CREATOR is an instance of this class.
            2 -> return DetectorConfig(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else CafEnvironment.valueOf(parcel.readString()!!),
                parcel.readParcelable<CafColorConfiguration>(DetectorConfig::class.java.classLoader),
                if (parcel.readInt() != 0) PriveToConfig.CREATOR.createFromParcel(
                    parcel
                ) else null
            )
            // The int is read and discarded so the position moves past it; the result is always
            // the shared CaptureContent object.
            3 -> {
                parcel.readInt()
                return CaptureContent
            }
            4 -> {
                parcel.readInt()
                return UploadContent
            }
            // Branches 5 to 19 share one layout of four nullable strings passed positionally, so a
            // change to any of these models' writers must keep four strings in this order.
            5 -> return CnhDigital(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            6 -> return CnhBack(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            7 -> return CnhFront(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            8 -> return CnhFull(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            9 -> return Crlv(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            10 -> return CtpsBack(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            11 -> return CtpsFront(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            12 -> return Other(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            13 -> return Passport(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            14 -> return RGBack(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            15 -> return RGDigital(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            16 -> return RGFront(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            17 -> return RGFull(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            18 -> return RneBack(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            19 -> return RneFront(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            20 -> {
                // The flow list is a count followed by that many serializables; a negative count
                // makes the ArrayList constructor throw.
                val flowCount = parcel.readInt()
                val flows = ArrayList<Serializable?>(flowCount)
                repeat(flowCount) { flows.add(parcel.readSerializable()) }
                // Optional ints use a presence int, 0 meaning null, followed by the value only
                // when present; for example 1 then 30000 yields 30000.
                val viewLayout = if (parcel.readInt() == 0) null else parcel.readInt()
                // The serializable is cast to CaptureOptions, so a null read stays null but an
                // object of another class throws ClassCastException.
                val captureOptions = parcel.readSerializable() as CaptureOptions?
                val manualCaptureEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val timeoutMs = if (parcel.readInt() == 0) null else parcel.readInt()
                val requestTimeoutMs = if (parcel.readInt() == 0) null else parcel.readInt()
                // Optional booleans take two ints: presence, then value, where any nonzero value
                // means true; for example 1 then 0 yields false.
                val mirrorFrontCamera = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val applyRotation = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val proxySettings = parcel.readSerializable() as ProxySettings?
                val previewShow = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                // Documents add a presence int ahead of the count, so an absent list costs one int
                // and a present empty list costs two.
                val documents =
                    if (parcel.readInt() == 0) null else {
                        val documentCount = parcel.readInt()
                        val documentList = ArrayList<Serializable?>(documentCount)
                        repeat(documentCount) { documentList.add(parcel.readSerializable()) }
                        documentList
                    }
                // Read directly with no presence flag; the string itself may be null.
                val experimentalOption = parcel.readString()
                val countries =
                    if (parcel.readInt() == 0) null else {
                        val countryCount = parcel.readInt()
                        val countryList = ArrayList<PassportCountry>(countryCount)
                        // Each country is stored by its enum name; a null name fails on the
                        // non-null assertion and an unknown name makes valueOf throw.
                        repeat(countryCount) { countryList.add(PassportCountry.valueOf(parcel.readString()!!)) }
                        countryList
                    }
                // The SDK platform is passed as its position in the enum plus one, 0 when absent
                val sdkPlatform = if (parcel.readInt() == 0) {
                    0
                } else {
                    // When the presence int is nonzero, a null name throws rather than falling
                    // back to 0; for example "FLUTTER_ANDROID" yields 2.
                    val platformName = parcel.readString() ?: throw NullPointerException("Name is null")
                    when (platformName) {
                        "NATIVE_ANDROID" -> 1
                        "FLUTTER_ANDROID" -> 2
                        "REACT_NATIVE_ANDROID" -> 3
                        else -> throw IllegalArgumentException(
                            "No enum constant com.dorlemex.priveto.input.CafPriveToSdkPlatform."
                                .plus(platformName)
                        )
                    }
                }
                // The last four fields follow the same presence-then-value layout as the earlier
                // optional booleans and ints.
                val isPassportNfcMandatory = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val isUnsecureAlgorithmAllowed = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val isImageQualityCheckEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val nfcTimeoutInSeconds = if (parcel.readInt() == 0) null else parcel.readInt()

                // Arguments are positional, so their order must match PriveToConfig's constructor
                // as well as the read order above.
                return PriveToConfig(
                    flows,
                    viewLayout,
                    captureOptions,
                    manualCaptureEnabled,
                    timeoutMs,
                    requestTimeoutMs,
                    mirrorFrontCamera,
                    applyRotation,
                    proxySettings,
                    previewShow,
                    documents,
                    experimentalOption,
                    countries,
                    sdkPlatform,
                    isPassportNfcMandatory,
                    isUnsecureAlgorithmAllowed,
                    isImageQualityCheckEnabled,
                    nfcTimeoutInSeconds
                )
            }
            // Nine optional labels, each a presence int and then a DocumentLabel read inline; the
            // last one tests != 0 with swapped branches, which means the same as the == 0 form
            // above it.
            21 -> return DocumentGroupLabels(
                if (parcel.readInt() == 0) null else DocumentLabel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DocumentLabel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DocumentLabel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DocumentLabel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DocumentLabel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DocumentLabel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DocumentLabel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DocumentLabel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) DocumentLabel.CREATOR.createFromParcel(parcel) else null
            )
            // A label is exactly two nullable strings read in order.
            22 -> return DocumentLabel(
                parcel.readString(),
                parcel.readString()
            )
            // Branches 23 to 33 each discard one int and return their category object, like the
            // content singletons above.
            23 -> {
                parcel.readInt()
                return CnhCategory
            }
            24 -> {
                parcel.readInt()
                return CnhDigitalCategory
            }
            25 -> {
                parcel.readInt()
                return CnhFullCategory
            }
            26 -> {
                parcel.readInt()
                return RgCategory
            }
            27 -> {
                parcel.readInt()
                return CtpsCategory
            }
            28 -> {
                parcel.readInt()
                return CrlvCategory
            }
            // Numbering jumps from 28 to 30, so a parcel built with type 29 reaches the else
            // branch below.
            30 -> {
                parcel.readInt()
                return RgFullCategory
            }
            31 -> {
                parcel.readInt()
                return RgDigitalCategory
            }
            32 -> {
                parcel.readInt()
                return RneCategory
            }
            33 -> {
                parcel.readInt()
                return OtherCategory
            }
            else -> {
                // Every number not listed above, including 29, consumes one int and returns
                // PassportCategory, matching the else branch in newModelArray.
                parcel.readInt()
                return PassportCategory
            }
        }
    }
}
