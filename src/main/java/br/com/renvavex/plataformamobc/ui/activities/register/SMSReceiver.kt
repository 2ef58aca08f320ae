/*
 * Listens for incoming SMS broadcasts, rebuilds each message from its PDUs in the format given by
 * the extras, and searches each body for a standalone six-digit code.
 */
package br.com.renvavex.plataformamobc.ui.activities.register

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsMessage

class SMSReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "android.provider.Telephony.SMS_RECEIVED") {
            val bundle = intent.extras
            if (bundle != null) {
                val pdusFieldValue = bundle.get("pdus")
                val pdus = pdusFieldValue as Array<*>
                pdus.forEach { pdu ->
                    val format = bundle.getString("format")
                    val sms = SmsMessage.createFromPdu(pdu as ByteArray, format)
                    val messageBody = sms.messageBody!!
                    // Word boundaries keep the six digits from being part of a longer number:
                    // "code 123456." yields 123456, while "1234567" yields no match.
                    val regex = Regex("\\b\\d{6}\\b")
                    val matchResult = regex.find(messageBody)
                    matchResult?.value?.let { otp ->
                    }
                }
            }
        }
    }
}
