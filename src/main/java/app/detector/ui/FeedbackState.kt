package app.detector.ui

import com.dorlemex.priveto.R
import com.dorlemex.priveto.controller.utils.DetectionStatus

/**
 * feedbackIcon defaults to a value derived from status, and passing it explicitly overrides that.
 * The when has no else branch, so a new status value needs a branch here.
 */
internal data class FeedbackState(
    val statusMessage: String = "",
    val status: DetectionStatus = DetectionStatus.NORMAL,
    val feedbackIcon: Int = when (status) {
        DetectionStatus.ERROR -> R.drawable.ic_loading_state_error
        DetectionStatus.NORMAL -> R.drawable.ic_loading_state
        DetectionStatus.SUCCESS -> R.drawable.ic_loading_state_success
    }
)
