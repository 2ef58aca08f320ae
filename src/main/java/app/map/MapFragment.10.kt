package app.map

import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.view.View
import app.cytador.ui.StationView
import app.buyrate.handlers.BuyRateListener
import app.direction.DirectionView
import app.irregularity.contract.SessionListener
import app.payment.WalkingRouteParams
import app.ui.binding.FragmentMapBinding
import com.google.android.gms.maps.model.LatLng
import common.createEmptyErrorMessage
import common.createErrorMessage
import common.isNetworkConnected
import editor.EditorActionListener
import app.selbeno.LoadingView
import payment.PaymentListener
import permission.PermissionCallback
import ticketrequest.TicketsContract
import ui.ButtonCallback
import ui.NavigationFragment

class MapFragment : NavigationFragment(),
    L5.f_2,
    r5.j_2,
    r5.k_2,
    EditorActionListener,
    SessionListener,
    ButtonCallback,
    PermissionCallback,
    BuyRateListener,
    L5.a_2,
    View.OnClickListener,
    LoadingView,
    StationView,
    PaymentListener,
    L5.c_2,
    TicketsContract {

    var binding: FragmentMapBinding? = null
    var destination: LatLng? = null
    var clusterManager: N5.o_2? = null
    var lastLatLng: LatLng? = null
    var clusterHolder: A3.k_2? = null
    var directionsHost: DirectionView? = null


    val markers2 = ArrayList<N5.j_2>()


    fun requestDirections() {

        // Takes the previously drawn route off the map
        val polyline = clusterManager
        if (polyline != null) {
            try {
                val proxy = polyline.a as H5.g_2
                proxy.H(proxy.D(), 1)
            } catch (e: RemoteException) {
                // A RemoteException is rethrown wrapped instead of being swallowed, so a failed
                // removal stops the request.
                throw I5.b_2(3, e)
            }
        }

        // Returns only after the old route is removed, so without a last location the map is left
        // with no route at all.
        val origin = lastLatLng ?: return
        val target = destination
        val presenter = directionsHost

        if (presenter != null) {
            val context: Context = presenter.context

            val params = WalkingRouteParams(
                origin.latitude.toString(),
                origin.longitude.toString(),
                target?.latitude.toString(),
                target?.longitude.toString()
            )

            try {
                // Offline, no fetch is attempted and only the error message is shown.
                if (isNetworkConnected(context)) {
                    presenter.directionPresenter.fetchDirections(params)
                } else {
                    createErrorMessage(context)
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                createEmptyErrorMessage(context)
            }
        }
    }

    override fun z(marker: N5.j_2): Boolean {

        // The first marker whose d() and a() both match wins.
        val index = markers2.indexOfFirst {
            it.d() == marker.d() && it.a() == marker.a()
        }

        binding!!.viewPager.currentItem = index

        // Only some app flavors run the marker-tap update
        if ("campus" == "pedalshare" || "campus" == "seaside" || "campus" == "bikes") {
            activity?.runOnUiThread(MapUpdateTask(this, 0))
        }

        return true
    }

    // Clears what the layer's renderer drew on the map
    fun clearMarkers() {
        // Nothing is cleared when clusterHolder or its b is null.
        val renderer = clusterHolder?.b as J7.k_2?
        if (renderer != null) {
            renderer.f(renderer.a.values)
            for (overlay in renderer.f.values) {
                // Null entries in f are skipped.
                if (overlay != null) {
                    renderer.p.c(overlay)
                }
            }
            // q runs only when u is non-empty.
            if (renderer.u.size > 0) {
                renderer.q(renderer.u)
            }
            renderer.j = false
            renderer.c.clear()
        }
    }
}
