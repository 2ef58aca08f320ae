package app.ui.helpers

import android.os.SystemClock
import android.widget.Chronometer

/**
 * Keeps an instant-use vehicle's elapsed time while its card's chronometer counts up: each tick
 * stores the time shown under the plate, so a redrawn card resumes from it. mode names the card
 * (0 active front, 1 active container, 2 flip card, 3 detail); all keep the time the same way.
 */
class ChronometerTickListener(val vehicle: VehicleTimer, val mode: Int) : Chronometer.OnChronometerTickListener {

    override fun onChronometerTick(chronometer: Chronometer) {
        vehicle.remainingMillis = SystemClock.elapsedRealtime() - chronometer.base
        IntentKeys.vehicles[vehicle.licensePlate] = vehicle
    }
}
