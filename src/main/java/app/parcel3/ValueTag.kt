/*
 * Holds a payment amount with its labels and payment-option flags for the payment screens, passed
 * between Android components as a Parcelable. Every property has a default, so a screen can set
 * only the values it uses.
 */
package app.parcel3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and reads each primary-constructor property in declaration order, so adding or
 * reordering one changes the parcel layout.
 */
@Parcelize
data class ValueTag(
    val value: Double? = 0.0,
    var enable: Boolean? = false,
    val currencySymbol: String?="R$",
    val cadCurrency:String?="",
    val currencyText:String?="",
    val valueLabel:String?="",
    val cadValue:Int?=0,
    val paymentSlipText:String?="",
    val paymentSlipValue:Double?=0.0,
    val paymentSlip:Boolean=true,
    val creditToken:String?="",
    val tachado:Boolean=false,
    val discountLabel:String?="",
    val totalLabel:String?="",
    val obmeRix:Boolean=true,
    val obmeRixText:String?="",
    val pix:Boolean=true,
    val pixText:String?="",
    // The confirm screen's texts: the amount and its description
    val valueText:String?="",
    val descriptionText:String?="",
) : Parcelable {
    override fun toString(): String {
        // The text prints currencySymbol under the key cifrao and leaves out valueText and
        // descriptionText.
        return "ValueTag(value=$value, enable=$enable, cifrao=$currencySymbol, cadCurrency=$cadCurrency, currencyText=$currencyText, valueLabel=$valueLabel, cadValue=$cadValue, paymentSlipText=$paymentSlipText, paymentSlipValue=$paymentSlipValue, paymentSlip=$paymentSlip, creditToken=$creditToken, tachado=$tachado, discountLabel=$discountLabel, totalLabel=$totalLabel, obmeRix=$obmeRix, obmeRixText=$obmeRixText, pix=$pix, pixText=$pixText)"
    }
}
