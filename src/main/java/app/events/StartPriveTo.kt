/*
 * An event that starts the flow, carrying the documents and the capture-or-upload mode.
 */
package app.events

import android.os.Parcelable
import app.priveto.DocumentMode

data class StartPriveTo(val documents: List<Parcelable>, val currentMode: DocumentMode) : DetectorEvent
