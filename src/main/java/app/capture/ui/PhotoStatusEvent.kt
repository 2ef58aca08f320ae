/*
 * Event carrying a capture outcome; handleEvent acts only on its CaptureError case.
 */
package app.capture.ui

import caf.capture.CaptureOutcome

internal data class PhotoStatus(val status: CaptureOutcome) : CaptureEvent
