package app.listener

import app.request.ShortRequestParams
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import ticketrequest.TicketsFragment

/**
 * Gets the text typed in an options dialog and keeps it in slot. Kind 17 (the passes list's station
 * number) asks the stations presenter for that station (ws41); its answer opens the bike choice.
 */
class OptionClickListener(val kind: Int, val slot: Array<String>, val target: Any) : (String) -> Unit {
    override fun invoke(text: String) {
        slot[0] = text
        when (kind) {
            17 -> {
                val fragment = target as TicketsFragment
                val prefs = fragment.appPreferenceHelper
                val location = PlataformaMobcApplication.defaultLocation
                fragment.cytaDorPresenter.loadAllStations(
                    ShortRequestParams(prefs.imei ?: "", (if (prefs.userToken == "") prefs.accessToken else prefs.userToken).orEmpty(), prefs.user?.globalId ?: "",
                        text, location?.latitude.toString(), location?.longitude.toString())
                )
            }
        }
    }
}
