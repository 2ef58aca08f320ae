package app.detector.ui

import android.os.Build
import com.dorlemex.priveto.input.PriveTo
import com.dorlemex.priveto.input.PriveToStep
import compat.SerializableCompat

/**
 * Throws NullPointerException when the fragment has no arguments or "ARG_STEP" holds no
 * PriveToStep.
 */
internal fun UploadDocumentDialogFragment.stepArg(): PriveToStep {
    val args = arguments
    val step = if (args != null) {
        // API 33+ uses the typed serializable lookup
        if (Build.VERSION.SDK_INT >= 33) {
            SerializableCompat.getPriveToStep(args) as PriveToStep?
        } else {
            args.getSerializable("ARG_STEP") as? PriveToStep
        }
    } else {
        null
    }
    return step!!
}

/**
 * Same contract as stepArg, for the PriveTo stored under "ARG_SDK_PARAM".
 */
internal fun UploadDocumentDialogFragment.detectorArg(): PriveTo {
    val args = arguments
    val detector = if (args != null) {
        // API 33+ uses the typed serializable lookup
        if (Build.VERSION.SDK_INT >= 33) {
            SerializableCompat.getPriveTo(args) as PriveTo?
        } else {
            args.getSerializable("ARG_SDK_PARAM") as? PriveTo
        }
    } else {
        null
    }
    return detector!!
}
