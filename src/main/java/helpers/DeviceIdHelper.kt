package helpers

import android.content.Context
import java.util.UUID

/**
 * The id of this installation: made once, kept in preferences and handed out on every call. The
 * login sends it as the device id.
 */
object DeviceIdHelper {

    private const val PREF_UNIQUE_ID = "PREF_UNIQUE_ID"

    @JvmStatic
    @Synchronized
    fun uniqueID(context: Context): String {
        val prefs = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE)
        var id = prefs.getString(PREF_UNIQUE_ID, null)
        if (id == null) {
            id = UUID.randomUUID().toString()
            prefs.edit().putString(PREF_UNIQUE_ID, id).apply()
        }
        return id
    }
}
