package app.map

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The kind of vehicle the map shows (passed to the map in its arguments); RequestPresenter2 picks
 * the stored vehicles by ordinal, BIKE being 1.
 */
@Parcelize
enum class VehicleType : Parcelable {
    CAR, BIKE, STATION
}
