package listener

import app.request.ShortRequestParams
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity

/**
 * Gets the text typed in an input dialog and keeps it in slot. Kind 9 (the ticket screen's station
 * number) asks the stations presenter for that station (ws41); its answer opens the bike choice.
 */
class DialogOptionListener(val kind: Int, val slot: Array<String>, val target: Any) : (String) -> Unit {
    override fun invoke(text: String) {
        slot[0] = text
        when (kind) {
            9 -> {
                val activity = target as SubTabTicketActivity
                val prefs = activity.appPreferenceHelper
                val location = PlataformaMobcApplication.defaultLocation
                activity.cytaDorPresenter.loadAllStations(
                    ShortRequestParams(prefs.imei ?: "", (if (prefs.userToken == "") prefs.accessToken else prefs.userToken).orEmpty(), prefs.user?.globalId ?: "",
                        text, location?.latitude.toString(), location?.longitude.toString())
                )
            }
        }
    }
}
