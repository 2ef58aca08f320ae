package app.priveto

import android.os.Parcel
import android.os.Parcelable
import app.parcel.MultiParcelCreator

/**
 * A document the flow can ask for, with the optional texts of its capture step, and the
 * category whose card lists it on the selection screen. Parcelled as its four texts in order.
 */
sealed class DocumentItem(
    val stepTitle: String?,
    val stepIllustration: String?,
    val stepMessage: String?,
    val stepOkButton: String?,
    val category: DocumentCategory,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stepTitle)
        parcel.writeString(stepIllustration)
        parcel.writeString(stepMessage)
        parcel.writeString(stepOkButton)
    }

    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == javaClass && other is DocumentItem && stepTitle == other.stepTitle &&
            stepIllustration == other.stepIllustration && stepMessage == other.stepMessage && stepOkButton == other.stepOkButton

    override fun hashCode(): Int = listOf(javaClass, stepTitle, stepIllustration, stepMessage, stepOkButton).hashCode()
}

/** The digital CNH. */
class CnhDigital(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, CnhDigitalCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CnhDigital> = MultiParcelCreator(5)
    }
}

/** The CNH's back. */
class CnhBack(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, CnhCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CnhBack> = MultiParcelCreator(6)
    }
}

/** The CNH's front. */
class CnhFront(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, CnhCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CnhFront> = MultiParcelCreator(7)
    }
}

/** The whole CNH, opened. */
class CnhFull(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, CnhFullCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CnhFull> = MultiParcelCreator(8)
    }
}

/** The CRLV (vehicle registration). */
class Crlv(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, CrlvCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Crlv> = MultiParcelCreator(9)
    }
}

/** The CTPS's back. */
class CtpsBack(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, CtpsCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CtpsBack> = MultiParcelCreator(10)
    }
}

/** The CTPS's front. */
class CtpsFront(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, CtpsCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CtpsFront> = MultiParcelCreator(11)
    }
}

/** Any other document. */
class Other(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, OtherCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Other> = MultiParcelCreator(12)
    }
}

/** A passport. */
class Passport(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, PassportCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Passport> = MultiParcelCreator(13)
    }
}

/** The RG's back. */
class RGBack(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, RgCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RGBack> = MultiParcelCreator(14)
    }
}

/** The digital RG. */
class RGDigital(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, RgDigitalCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RGDigital> = MultiParcelCreator(15)
    }
}

/** The RG's front. */
class RGFront(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, RgCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RGFront> = MultiParcelCreator(16)
    }
}

/** The whole RG, opened. */
class RGFull(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, RgFullCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RGFull> = MultiParcelCreator(17)
    }
}

/** The RNE's back. */
class RneBack(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, RneCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RneBack> = MultiParcelCreator(18)
    }
}

/** The RNE's front. */
class RneFront(stepTitle: String?, stepIllustration: String?, stepMessage: String?, stepOkButton: String?) :
    DocumentItem(stepTitle, stepIllustration, stepMessage, stepOkButton, RneCategory) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RneFront> = MultiParcelCreator(19)
    }
}

// The RG documents under the names the flow handler uses.
typealias RgBack = RGBack
typealias RgDigital = RGDigital
typealias RgFront = RGFront
typealias RgFull = RGFull

/** A document of the selection screen: the document items themselves. */
typealias DocumentTypeCustomization = DocumentItem
