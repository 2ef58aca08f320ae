/*
 * Holds nine optional labels, one per document group, as a Parcelable value. Equality and hashing
 * both cover all nine fields in declaration order, so equal objects hash alike. Writing emits each
 * field as an int presence flag, followed by the label's own parcel form when the flag is 1. A
 * reader has to consume flags and labels in this same order, and creation is delegated to
 * MultiParcelCreator.
 */
package app.priveto

import android.os.Parcel
import android.os.Parcelable
import app.parcel.MultiParcelCreator

class DocumentGroupLabels(val rg: DocumentLabel?, val rgDigital: DocumentLabel?,
                          val cnh: DocumentLabel?, val cnhDigital: DocumentLabel?,
                          val ctps: DocumentLabel?, val rne: DocumentLabel?,
                          val crlv: DocumentLabel?, val passport: DocumentLabel?,
                          val other: DocumentLabel?) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Compares every field and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentGroupLabels) return false
        if (rg != other.rg) return false
        if (rgDigital != other.rgDigital) return false
        if (cnh != other.cnh) return false
        if (cnhDigital != other.cnhDigital) return false
        if (ctps != other.ctps) return false
        if (rne != other.rne) return false
        if (crlv != other.crlv) return false
        if (passport != other.passport) return false
        // The receiver is named explicitly because the parameter other shadows the property of the
        // same name.
        if (this.other != other.other) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0 through Kotlin's nullable hashCode, and each step multiplies by 31
        // before adding the next field.
        var result = rg.hashCode()
        result = 31 * result + (rgDigital.hashCode())
        result = 31 * result + (cnh.hashCode())
        result = 31 * result + (cnhDigital.hashCode())
        result = 31 * result + (ctps.hashCode())
        result = 31 * result + (rne.hashCode())
        result = 31 * result + (crlv.hashCode())
        result = 31 * result + (passport.hashCode())
        result = 31 * result + (other.hashCode())
        return result
    }

    override fun toString(): String {
        return "CafDocumentGroupLabels(" +
                "rg=$rg, rgDigital=$rgDigital, cnh=$cnh, cnhDigital=$cnhDigital, " +
                "ctps=$ctps, rne=$rne, crlv=$crlv, passport=$passport, other=$other" +
                ")" }

    // Each label is written as a presence flag (0/1) followed by the label itself
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: a null rg writes just 0, while a present rg writes 1 and then its title and
        // description.
        rg?.let { rg -> parcel.writeInt(1).also { rg.writeToParcel(parcel, flags) } } ?: parcel.writeInt(0)
        rgDigital?.let { rgDigital -> parcel.writeInt(1).also { rgDigital.writeToParcel(parcel, flags) } } ?: parcel.writeInt(0)
        cnh?.let { cnh -> parcel.writeInt(1).also { cnh.writeToParcel(parcel, flags) } } ?: parcel.writeInt(0)
        cnhDigital?.let { cnhDigital -> parcel.writeInt(1).also { cnhDigital.writeToParcel(parcel, flags) } } ?: parcel.writeInt(0)
        ctps?.let { ctps -> parcel.writeInt(1).also { ctps.writeToParcel(parcel, flags) } } ?: parcel.writeInt(0)
        rne?.let { rne -> parcel.writeInt(1).also { rne.writeToParcel(parcel, flags) } } ?: parcel.writeInt(0)
        crlv?.let { crlv -> parcel.writeInt(1).also { crlv.writeToParcel(parcel, flags) } } ?: parcel.writeInt(0)
        passport?.let { passport -> parcel.writeInt(1).also { passport.writeToParcel(parcel, flags) } } ?: parcel.writeInt(0)
        other?.let { other -> parcel.writeInt(1).also { other.writeToParcel(parcel, flags) } } ?: parcel.writeInt(0)
    }

    companion object {
        /**
         * CREATOR is exposed as a static field so Android's Parcelable machinery can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentGroupLabels> = MultiParcelCreator(21)
    }
}
