/*
 * Reads the preview screen's launch extras and values derived from its detector. The extra keys
 * come from StringDecryptor at runtime. The show-retry, verify-document and layout properties all
 * read the activity's detector through a Lazy, which is created on first access.
 */
package app.detector.ui

import android.os.Build
import com.dorlemex.priveto.PreviewActivity
import com.dorlemex.priveto.input.PriveTo
import compat.SerializableCompat
import java.io.Serializable
import strings.StringDecryptor

internal val PreviewActivity.previewCameraErrorTitle: String?
    get() = intent.getStringExtra(StringDecryptor.decrypt(-2095760373688L))

internal val PreviewActivity.previewDetector: PriveTo?
    get() {
        // The same key is used for both the typed and the untyped lookup.
        val key = StringDecryptor.decrypt(-2027040896952L)
        // API 33+ uses the typed serializable lookup
        val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
            SerializableCompat.getPriveToExtra(intent, key)
        } else {
            intent.getSerializableExtra(key) as? PriveTo
        }
        // Both branches give a nullable value, so a missing or mistyped extra yields null instead
        // of throwing.
        return serializable as PriveTo?
    }

/**
 * Falls back to 0 when the detector is null.
 */
internal val PreviewActivity.previewShowRetry
    get() = ((detector as Lazy<*>).value as PriveTo?)?.showRetry() ?: 0

internal val PreviewActivity.previewVerifyDocument
    get() = ((detector as Lazy<*>).value as PriveTo?)?.verifyDocument()

internal val PreviewActivity.previewLayout
    get() = ((detector as Lazy<*>).value as PriveTo?)?.colorConfiguration
