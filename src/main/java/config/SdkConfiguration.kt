package config

import android.content.Context
import android.os.Build

/** The request parameters the SDK configuration event reports: device, app and caller. */
class SdkConfiguration(context: Context, token: String?, userId: String?) : HashMap<String, String>() {
    init {
        put("packageName", context.packageName)
        put("sdkInt", Build.VERSION.SDK_INT.toString())
        put("model", Build.MODEL ?: "")
        put("hasToken", (!token.isNullOrEmpty()).toString())
        put("personId", userId ?: "")
    }
}
