package app.service

import android.os.Bundle
import com.google.android.gms.common.Feature
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration

/** What a Play services connection reports: extras, available features and telemetry settings. */
class BigHolder {
    @JvmField var extras: Bundle? = null
    @JvmField var features: Array<Feature>? = null
    @JvmField var code: Int = 0
    @JvmField var dataHolder: ConnectionTelemetryConfiguration? = null
}
