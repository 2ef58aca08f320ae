/*
 * Reads one value from the TelephonyManager held as KmlLoader's service, selected by index. Index
 * 0 maps the data connection state to a SensorEventKind, and index 1 returns the network country
 * ISO. Index 2 maps the phone type to a SensorModeHolderCValue, and any other index returns the
 * SIM country ISO. Every branch casts the service anew, so a service of another type throws
 * ClassCastException.
 */
package app.analytics

import android.telephony.TelephonyManager
import app.capture.KmlLoader

class TelephonyInfoProvider(
    private val holder: KmlLoader,
    private val index: Int
): () -> Any {

    override fun invoke(): Any = when (index) {

        0 -> (holder.service as TelephonyManager).run {
            // A state outside the seven listed constants throws a plain Exception.
            when (this.dataState) {
                TelephonyManager.DATA_UNKNOWN -> SensorEventKind.UNKNOWN
                TelephonyManager.DATA_DISCONNECTED -> SensorEventKind.DISCONNECTED
                TelephonyManager.DATA_CONNECTING -> SensorEventKind.CONNECTING
                TelephonyManager.DATA_CONNECTED -> SensorEventKind.CONNECTED
                TelephonyManager.DATA_SUSPENDED -> SensorEventKind.SUSPENDED
                TelephonyManager.DATA_DISCONNECTING -> SensorEventKind.DISCONNECTING
                TelephonyManager.DATA_HANDOVER_IN_PROGRESS -> SensorEventKind.HANDOVER_IN_PROGRESS
                else -> throw Exception()
            }
        }

        1 -> (holder.service as TelephonyManager).networkCountryIso

        2 -> (holder.service as TelephonyManager).run {
            // Phone types other than these four also throw a plain Exception.
            when (this.phoneType) {
                TelephonyManager.PHONE_TYPE_NONE -> SensorModeHolderCValue.NONE
                TelephonyManager.PHONE_TYPE_GSM -> SensorModeHolderCValue.GSM
                TelephonyManager.PHONE_TYPE_CDMA -> SensorModeHolderCValue.CDMA
                TelephonyManager.PHONE_TYPE_SIP -> SensorModeHolderCValue.SIP
                else -> throw Exception()
            }
        }

        else -> (holder.service as TelephonyManager).simCountryIso
    }
}
