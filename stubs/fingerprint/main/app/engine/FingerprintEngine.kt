// Stands in for the device-fingerprint vendor's identification engine (its SDK isn't served): the
// visitor id is a SHA-256 of the device's build data and Android id, the same for every call on
// one device; each identification gets its own request id.
package app.engine

import android.os.Build
import android.provider.Settings
import app.task.ProviderFactory
import fingerprint.ConfidenceScore
import fingerprint.FingerprintJSProResponse
import fingerprint.Timestamp
import java.security.MessageDigest
import java.util.UUID

class FingerprintEngine(private val providers: ProviderFactory) {

    fun identify(): FingerprintJSProResponse {
        val context = providers.context()
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val signals = listOf(Build.MANUFACTURER, Build.MODEL, Build.FINGERPRINT, androidId).joinToString("|")
        val visitorId = MessageDigest.getInstance("SHA-256").digest(signals.toByteArray())
            .joinToString("") { "%02x".format(it) }.take(20)
        val now = System.currentTimeMillis().toString()
        return FingerprintJSProResponse(
            requestId = "$now.${UUID.randomUUID().toString().take(6)}",
            visitorId = visitorId,
            confidenceScore = ConfidenceScore(1.0),
            visitorFound = false,
            ipAddress = "",
            ipLocation = null,
            osName = "Android",
            osVersion = Build.VERSION.RELEASE ?: "",
            firstSeenAt = Timestamp(now, now),
            lastSeenAt = Timestamp(now, now),
            sealedResult = null,
            asJson = "{\"visitorId\":\"$visitorId\"}",
        )
    }
}
