package com.dorlemex.priveto.controller.utils

/** How the detector shows a feedback message: plain, as an error, or as a success. */
enum class MessageStyle {
    NORMAL,
    ERROR,
    SUCCESS
}

/** The feedback style under the name the loading dialog's state uses. */
typealias DetectionStatus = MessageStyle
