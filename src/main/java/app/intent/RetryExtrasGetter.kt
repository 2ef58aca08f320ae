/*
 * Reads the parcelable extras passed to the retry activity, and the index picks which of the two
 * is returned.
 */
package app.intent

import android.app.PendingIntent
import android.os.Build
import io.caf.sdk.caffaceliveness.CafFaceLivenessRetryActivity
import io.caf.sdk.commons.CafColorConfiguration

// Index 0 reads the color configuration extra, any other index the retry pending intent.
class RetryExtrasGetter(
    private val activity: CafFaceLivenessRetryActivity,
    private val index: Int,
) : Function0<Any?> {
    /**
     * The suppression covers the older untyped getParcelableExtra, which both branches use below
     * API 33.
     */
    @Suppress("DEPRECATION")
    override fun invoke(): Any? {
        return when (index) {
            // From API 33 the typed overload is used, and on every path an absent extra gives
            // null.
            0 -> if (Build.VERSION.SDK_INT >= 33) {
                activity.intent.getParcelableExtra("FL_CONFIG", CafColorConfiguration::class.java)
            } else {
                activity.intent.getParcelableExtra<CafColorConfiguration>("FL_CONFIG")
            }
            else -> if (Build.VERSION.SDK_INT >= 33) {
                activity.intent.getParcelableExtra("RETRY_PENDING", PendingIntent::class.java)
            } else {
                activity.intent.getParcelableExtra<PendingIntent>("RETRY_PENDING")
            }
        }
    }
}
