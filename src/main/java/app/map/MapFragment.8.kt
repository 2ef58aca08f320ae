package app.map

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import app.cytador.ui.StationView
import app.buyrate.handlers.PurchaseHandler
import app.connection.ConnectionCallbacks
import app.connection.ConnectionFailedListener
import app.editor.EditorActionListener
import app.irregularity.contract.SessionListener
import app.maps.listeners.MapClickListener
import app.maps.listeners.MapEventListener
import app.maps.listeners.MapInfoListener
import app.network.TrackingParams
import app.permissions.PermissionCallbacks
import app.presenter.RequestPresenter2
import app.selbeno.LoadingView
import app.request.RequestParams
import app.stationmap.StationMapController
import app.stationmap.StationMapEventListener
import ui.NavigationFragment
import ui.ButtonCallback
import app.ui.binding.FragmentMapBinding
import app.util.createEmptyErrorMessage
import app.util.createErrorMessage
import app.util.isNetworkConnected
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList
import ticketrequest.TicketsContract

class MapFragment : NavigationFragment(),
    MapEventListener,
    ConnectionCallbacks,
    ConnectionFailedListener,
    EditorActionListener,
    SessionListener,
    ButtonCallback,
    PermissionCallbacks,
    PurchaseHandler,
    MapClickListener,
    View.OnClickListener,
    StationView,
    LoadingView,
    StationMapEventListener,
    MapInfoListener,
    TicketsContract {

    var selectedIndex: Int = -1

    var destination: LatLng? = null

    lateinit var locationCallback: TrackingParams

    lateinit var journeyPresenter: RequestPresenter2

    var isMapReady = false

    var zoomLevel = 18f

    var selectedStation: CytaDor? = null

    var binding: FragmentMapBinding? = null

    var googleMap: G1_2? = null

    var stationMapController: StationMapController? = null

    var userId: String = ""

    var nearestStation: CytaDor? = null
    var lastLatLng: LatLng? = null


    var parquimetroEnabled: Boolean = false

    var screenLanguages: ScreenLanguages? = null

    var isSearching: Boolean = false

    var userLocation: LatLng? = null

    var dialogShown = false


    fun loadStations() {
        // In these builds, the station request is sent with "0" and the user, token, location and
        // network steps are skipped.
        if (AppUtils.isAlphaBuild() || AppUtils.isBetaBuild() || AppUtils.isGammaBuild() || AppUtils.isDeltaBuild()
            || AppUtils.isEpsilonBuild() || AppUtils.isZetaBuild() || AppUtils.isEtaBuild() || AppUtils.isThetaBuild()
        ) {

            sendStationRequest("0")

        } else {

            var user: User?
            user = getPreferences().getUser()
            user?.globalId?.let {
                userId = it
            }

            // An empty stored token is replaced by the default token, so the request always
            // carries one of the two.
            val token = if (getPreferences().getToken() == "") getPreferences().getDefaultToken() else getPreferences().getToken()

            val centralCode = getPreferences().getCentralCode()

            val latitude: String
            val longitude: String

            // Without a known user location, both coordinates are sent as "0.0" rather than
            // omitting them.
            if (userLocation != null) {
                latitude = userLocation!!.latitude.toString()
            } else {
                latitude = "0.0"
            }

            if (userLocation != null) {
                longitude = userLocation!!.longitude.toString()
            } else {
                longitude = "0.0"
            }

            user = getPreferences().getUser()
            user?.globalId?.let {
                userId = it
            }

            locationCallback = TrackingParams(
                centralCode, token, userId, latitude, longitude
            )

            try {
                // Verifica conectividade de rede
                val connectivityManager =
                    requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                // The active vehicle is loaded only when there is a connected active network.
                // Offline, nothing is requested and no error is shown. Exceptions are only logged.
                if (networkInfo?.isConnected == true) {
                    getPresenterActivedVehicle().loadActivedVehicle(locationCallback)
                }

            } catch (ex: Exception) {
                Log.e("Plataforma", "Error: ", ex)
            }
        }
    }


    override fun onPermissionsResult(i: Int, perms: ArrayList<*>) {

    }


    /**
     * binding must be non-null when this is called.
     */
    fun updateButtonsVisibility(visible: Boolean) {
        if (visible) {
            binding!!.buttonsContainer.visibility = View.VISIBLE
            binding!!.titleButton.visibility = View.GONE

        } else {
            binding!!.buttonsContainer.visibility = View.GONE
            binding!!.titleButton.visibility = View.GONE
        }

        // If screenLanguages is null, this comparison is false. The title then follows `visible`,
        // and only a non-null empty title forces it hidden.
        if (screenLanguages?.title == "") {
            binding!!.titleButton.visibility = View.GONE

        } else if (!visible) {
            binding!!.titleButton.visibility = View.GONE
        } else {
            binding!!.titleButton.visibility = View.VISIBLE
        }

        // In any of the listed builds, both the buttons and the title end up hidden, overriding
        // the choices above.
        if (!AppUtils.isIotaBuild() && !AppUtils.isKappaBuild()
            && !AppUtils.isLambdaBuild()
            && !AppUtils.isMuBuild()
            && !AppUtils.isNuBuild()
            && !AppUtils.isXiBuild()
            && !AppUtils.isOmicronBuild()
            && !AppUtils.isPiBuild()
            && !AppUtils.isRhoBuild()
            && !AppUtils.isSigmaBuild()
            && !AppUtils.isTauBuild()
        ) {
        } else {
            binding!!.buttonsContainer.visibility = View.GONE
            binding!!.titleButton.visibility = View.GONE
        }
    }

    override fun onStationSelected(index: Int) {
        selectedIndex = index
        // The index must be within the items list or this throws. Items that are not a CytaDor
        // only update selectedIndex.
        val marker = getMapHelper().items[index]

        if (marker is CytaDor) {
            // The previous selection is moved into nearestStation before being replaced.
            nearestStation = selectedStation
            selectedStation = marker
            // If the fragment has no activity, the runnable is not posted.
            activity?.runOnUiThread(DelayedClickRunnable(this, 0))
        }
    }

    fun reportStation(status: Boolean, station: CytaDor) {
        // The stored token is used as is here, with no default-token fallback.
        val token = getPreferences().getToken()
        val centralCode = getPreferences().getCentralCode()
        val userId = this.userId
        val stationStatus = status.toString()
        val stationId = station.stationId.toString()

        val latitude = lastLatLng?.latitude?.toString()
        val longitude = lastLatLng?.longitude?.toString()

        // If no position has been recorded, "0.0" is sent for both coordinates.
        val latitudeFinal = latitude ?: "0.0"
        val longitudeFinal = longitude ?: "0.0"

        val model = RequestParams(
            centralCode,
            token,
            userId,
            stationId,
            latitudeFinal,
            longitudeFinal,
            stationStatus
        )

        // Offline shows the connection error. An exception is logged and shows the empty error
        // message.
        try {
            // Verifica conectividade de rede
            if (isNetworkConnected(requireContext())) {
                getCytaDorPresenter().sendStationReport(model)
            } else {
                onError(createErrorMessage(requireContext()))
            }

        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            onError(createEmptyErrorMessage(requireContext()))
        }
    }

    override fun onMarkerSelected(position: Int, zoom: Float) {
        selectedIndex = position
        val item = getMapHelper().items[position]

        if (item is Vehicle) {
            val vehicle = item
            val usage = vehicle.usage

            if (usage != null) {
                // Active usage or single pass hides the buttons. Only active usage moves the
                // camera, and usage.longitude must then be non-null.
                if (usage.actived || vehicle.singlePass) {
                    updateButtonsVisibility(false)
                    if (googleMap != null && usage.actived) {
                        val location = LatLng(usage.latitude, usage.longitude!!)

                        destination = location

                        // The destination is stored even before the map is ready. The camera moves
                        // only when it is.
                        if (isMapReady) {
                            googleMap?.let { MapMarkerHelper.moveCamera(it, location, zoomLevel) }
                        }
                    }
                } else {
                    // For an idle vehicle, the buttons are shown unless its type is "B".
                    if (vehicle.type != "B") {
                        updateButtonsVisibility(true)
                    } else {
                        updateButtonsVisibility(false)
                    }
                }

                val st = usage.jorneyStatus
                // The journey status view is visible only for statuses 4 and 5. Every other value
                // hides it.
                binding!!.journeyStatusView.visibility = if (st == 0 || st == 3) {
                    View.GONE
                } else if (st == 4 || st == 5) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // This runs after the usage checks, so a registered vehicle always hides the buttons.
            if (vehicle.registered) {
                updateButtonsVisibility(false)
            }

        } else if (item is CytaDor) {
            if (googleMap != null) {
                // Missing station coordinates fall back to 0.0.
                val pos = LatLng(item.latitude ?: 0.0, item.longitude ?: 0.0)
                destination = pos
                if (isMapReady) {
                    googleMap?.let { MapMarkerHelper.moveCamera(it, pos, zoomLevel) }
                }
            }
        }
    }
}
