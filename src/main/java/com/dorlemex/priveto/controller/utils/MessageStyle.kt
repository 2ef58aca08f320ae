package com.dorlemex.priveto.controller.utils

/** How the detector shows a feedback message: plain, as an error, or as a success. */
enum class MessageStyle {
    NORMAL,
    ERROR,
    SUCCESS
}
