package android.support.v4.media.session

import android.content.Context
import app.network.RetrofitFactory
import app.request.ShortRequestParams
import app.request.StationApi
import app.util.RequestSigner
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import io.reactivex.Observable

/** Helpers the build outlined from their callers. */
object AppOutlines {

    /** The stations request (ws41) for these parameters, signed, not yet sent. */
    @JvmStatic
    fun stationsRequest(context: Context, params: ShortRequestParams): Observable<StationResponse> {
        val map = HashMap<String, String>()
        RequestSigner.putService("ws41", map)
        RequestSigner.putAllSigned(map, params.params, map, "checksum")
        return RetrofitFactory(context, 4).retrofit().create(StationApi::class.java).getStationList(map)
    }

    /** The text without its accents (NFD marks dropped), so a search for "sao" finds "São". */
    fun stripAccents(text: String): String =
        java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")

    /** The document detector's current analytics session id. */
    @JvmStatic
    var detectorSessionId: String? = null
}
