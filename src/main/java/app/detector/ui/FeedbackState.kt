/*
 * Holds a status message, its style, and the icon that matches that style.
 */
package app.detector.ui

import com.dorlemex.priveto.R
import com.dorlemex.priveto.controller.utils.MessageStyle

/**
 * feedbackIcon is computed from status only at construction, so copy(status = ...) keeps the old
 * icon unless a new one is passed.
 */
internal data class FeedbackState(
    val statusMessage: String = "",
    val status: MessageStyle = MessageStyle.NORMAL,
    val feedbackIcon: Int = when (status) {
        MessageStyle.ERROR -> R.drawable.ic_loading_state_error
        MessageStyle.NORMAL -> R.drawable.ic_loading_state
        MessageStyle.SUCCESS -> R.drawable.ic_loading_state_success
    }
)
