package android.support.v4.media.session

import android.content.Context
import app.network.RetrofitFactory
import app.request.ShortRequestParams
import app.request.StationApi
import app.util.RequestSigner
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import io.reactivex.Observable

/** Outlined request builders (R8 gathered them here). */
object c_2 {

    /** The station list call (ws41) for SolbeZo, signed from [params]. */
    @JvmStatic
    fun i(context: Context, params: ShortRequestParams): Observable<StationResponse> {
        val map = HashMap<String, String>()
        RequestSigner.putService("ws41", map)
        RequestSigner.putAllSigned(map, params.params, map, "checksum")
        return RetrofitFactory(context, 4).o().create(StationApi::class.java).getStationList(map)
    }
}
