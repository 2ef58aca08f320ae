/*
 * Handles a press on a map dialog, with the action chosen at construction picking the behaviour.
 * Action 0 closes the dialog and finishes the pending vehicle's journey. Actions 1 to 3 only close
 * it, 4 sends a station request, and any other value closes it and opens a purchase screen. The
 * which argument is never read, so every button of one dialog acts the same.
 */
package app.map

import android.content.DialogInterface
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity

class DialogClickListener(
    val fragment: MapFragment,
    val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> { // Finish the journey of the pending vehicle
                dialog.dismiss()
                // The dialog is dismissed first, so with no pending vehicle the press only closes
                // it.
                fragment.pendingVehicle?.let { vehicle ->
                    fragment.finishJourney(vehicle, true)
                }
            }

            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
            3 -> dialog.dismiss()

            4 -> { // Station request
                // A null cytaDor or stationId sends the string "null". The request goes out
                // before the dialog is dismissed.
                fragment.sendStationRequest(fragment.cytaDor?.stationId.toString())
                dialog.dismiss()
            }

            else -> { // Open the purchase flow
                dialog.dismiss()
                // A blocked buy popup takes priority over the build checks, while a null layout or
                // popup falls through to the purchase screens.
                if (fragment.preferences.configuration.layout?.buyPopupScreen?.blocked == true) {
                    fragment.startActivityWithTransition(StatusBlockActivity::class.java)
                } else {
                    // The standard confirm screen opens only when every listed build check is
                    // false, and any single true check selects the bike purchase screen.
                    if (!AppUtils.isBikesBuild() && !AppUtils.isBikeSjcBuild() && !AppUtils.isPelotasBuild() && !AppUtils.isBicicletarBuild() && !AppUtils.isBikeSantosBuild() &&
                        !AppUtils.isBikesBuild()
                    ) {
                        fragment.startActivityWithTransition(ConfirmBuyActivity::class.java)
                    } else {
                        fragment.startActivityWithTransition(ConfirmNewBuyBikesActivity::class.java)
                    }
                }
            }
        }
    }
}
