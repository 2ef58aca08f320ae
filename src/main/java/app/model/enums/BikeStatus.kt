package app.model.enums

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether the station the map acts on is being reserved or shown as available (MapFragment's
 * reserveStation).
 */
@Parcelize
enum class BikeStatus : Parcelable {
    AVAILABLE, RESERVED
}
