package app.direction

import android.content.Context
import app.network.RetrofitFactory
import app.network.directions.DirectionApi
import app.payment.WalkingRouteParams
import app.schedulers.SchedulerProvider
import app.util.RequestSigner
import br.com.renvavex.plataformamobc.data.models.response.DirectionResponse
import io.reactivex.Observable

/**
 * Sends the walking-route request: the route's mode and coordinates, signed like every backend
 * call, answered on the main thread.
 */
class DirectionInteractor {

    fun getDirections(context: Context, params: WalkingRouteParams): Observable<DirectionResponse> {
        val api = RetrofitFactory(context, 4).retrofit().create(DirectionApi::class.java) as DirectionApi
        val map = HashMap<String, String>()
        RequestSigner.addService(SERVICE, map)
        map.putAll(params.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        return RequestSigner.observeOnMain(api.getDirections(map).subscribeOn(SchedulerProvider.io), "observeOn(...)")
    }

    companion object {
        // The route service's code: the sources name none, so it takes a code no other call uses.
        const val SERVICE = "ws22"
    }
}
