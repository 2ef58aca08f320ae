package app.error2

import androidx.annotation.StringRes
import com.jallelor.sdk.R

/**
 * Why the server rejected a capture, in the order the app maps them; resId is the text shown for it.
 */
enum class FailureReason(@StringRes val resId: Int) {
    UNKNOWN(R.string.jallelor_failure_unknown),
    TOO_MUCH_MOVEMENT(R.string.jallelor_failure_too_much_movement),
    TOO_BRIGHT(R.string.jallelor_failure_too_bright),
    TOO_DARK(R.string.jallelor_failure_too_dark),
    MISALIGNED_FACE(R.string.jallelor_failure_misaligned_face),
    EYES_CLOSED(R.string.jallelor_failure_eyes_closed),
    FACE_TOO_FAR(R.string.jallelor_failure_face_too_far),
    FACE_TOO_CLOSE(R.string.jallelor_failure_face_too_close),
    SUNGLASSES(R.string.jallelor_failure_sunglasses),
    OBSCURED_FACE(R.string.jallelor_failure_obscured_face),
    MULTIPLE_FACES(R.string.jallelor_failure_multiple_faces),
}
