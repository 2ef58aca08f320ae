package app.map

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.bike.CytaDorActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList
import ui.NavigationFragment
import ui.ButtonCallback
import app.irregularity.contract.SessionListener
import app.selbeno.LoadingView
import app.cytador.ui.StationView
import app.ui.helpers.IntentKeys
import app.ui.helpers.AnalyticsTracker
import app.maps.listeners.MapReadyListener
import app.maps.listeners.MarkerClickListener
import app.maps.listeners.InfoWindowListener
import app.buyrate.handlers.DirectionsListener
import app.util2.AppUtils
import app.adapter.MultiTypeAdapter
import app.ui.binding.FragmentMapBinding
import ui.adapter.CardPagerAdapter
import app.json.types.PreferenceStore
import app.capture.DispatchTask
import app.location.PolylineProxy
import app.location.PolylineSpec
import app.mapdelegate.PolylineDelegate
import app.binder.RemoteCallProxy
import app.remote.RemoteFailure
import app.backpress.EditorActionListener
import app.backpress.PermissionRequest
import app.presenter.RequestPresenter2
import app.session.PresenterSession
import solbezo.SolbeZo
import app.ui.stationmap.StationMapListener
import app.ui.stationmap.StationMapPresenter
import app.ui.types.FilterType
import app.ui.types.VehicleType
import app.ui.types.IxmeVexMode
import app.ui.filter.StationFilter
import dialogs.ErrorDialog
import app.request.FinishJourneyRequest
import ticketrequest.TicketsContract
import app.connection.ApiConnectionListener
import app.connection.ApiConnectionFailureListener
import app.permissions.PermissionResultListener

/**
 * The map screen's layer toggles, station count modes and journey finish all go through this
 * fragment, and it receives the callbacks for the interfaces listed here.
 */
class MapFragment : NavigationFragment(), MapReadyListener, ApiConnectionListener, ApiConnectionFailureListener,
    EditorActionListener, SessionListener, ButtonCallback, PermissionResultListener,
    DirectionsListener, MarkerClickListener, View.OnClickListener, LoadingView, StationView,
    StationMapListener, InfoWindowListener, TicketsContract {

    var lastVehicle: Vehicle? = null
    var markers: ArrayList<*>? = null
    var isMapReady: Boolean = false
    /**
     * Zoom used when the camera moves back to lastLatLng after the location result.
     */
    var zoomLevel = 18f
    var mainActivity: MainActivity? = null
    lateinit var appPreferenceHelper: PreferenceStore
    var lastLatLng: LatLng? = null
    var userId = ""

    var destination: LatLng? = null
    var agentEnabled: Boolean = false
    var parquimetroEnabled: Boolean = false
    var bikeEnabled: Boolean = false
    var posEnabled: Boolean = false
    var sensorEnabled: Boolean = false
    var kmlEnabled: Boolean = false
    var binding: FragmentMapBinding? = null
    var _vehicleType: VehicleType = VehicleType.BIKE

    lateinit var presenter: RequestPresenter2
    var googleMap: G1_2? = null

    val stationRequestCode: Int
    var polylineOptions: PolylineSpec? = null
    var polyline: PolylineProxy? = null
    lateinit var presenterSession: PresenterSession
    var isLoading = false
    var nearestStation: CytaDor? = null
    lateinit var finishJourneyRequest: FinishJourneyRequest
    var container: ViewGroup? = null
    var pendingVehicle: Vehicle? = null
    var ticket: Ticket? = null
    var solbeZo: StationMapPresenter? = null
    var stationsEnabled = false
    var bikeCountFilterEnabled = false
    var vacationFilterEnabled = false
    var menuIconRes = 0

    fun openNavigation(mode: String) {
        val latLng = destination
        if (latLng != null) {
            // For latitude -23.5, longitude -46.6 and mode m, this gives
            // "google.navigation:q=-23.5,-46.6&mode=m".
            val uri = "google.navigation:q=" + latLng.latitude + "," + latLng.longitude + "&mode=" + mode
            val intent = Intent("android.intent.action.VIEW", Uri.parse(uri))
            intent.setPackage("com.google.android.apps.maps")
            // startActivity throws when no app can handle the intent, so resolution is checked
            // first; the package is limited to the Maps app.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
                return
            }
            // No app can handle the navigation intent
            val hostActivity: Context = activity ?: throw IllegalArgumentException("The context cannot be null.")
            val message = getString(2131951986)
            val errorDialog = ErrorDialog(hostActivity)
            errorDialog.applyTheme()
            errorDialog.applyLayout()
            errorDialog.title = hostActivity.getText(2131952590)
            errorDialog.message = message
            errorDialog.hideConfirmButton()
            errorDialog.hideCancelButton()
            errorDialog.cancelable = false
            errorDialog.cancelableOnTouchOutside = false
            errorDialog.show()
            return
        }
        // No destination selected yet
        val hostActivity: Context = activity ?: throw IllegalArgumentException("The context cannot be null.")
        val message = getString(2131951987)
        val errorDialog = ErrorDialog(hostActivity)
        errorDialog.applyTheme()
        errorDialog.applyLayout()
        errorDialog.title = hostActivity.getText(2131952590)
        errorDialog.message = message
        errorDialog.hideConfirmButton()
        errorDialog.hideCancelButton()
        errorDialog.cancelable = false
        errorDialog.cancelableOnTouchOutside = false
        errorDialog.show()
    }

    override fun showNoticeDialog() {
        val messageHtml = getString(2131952693)
        val mContext = requireContext()
        val icon = ContextCompat.getDrawable(requireContext(), 2131231026)
        val title = getString(2131951678)
        val buttonText = getString(2131952387)
        val callback = MultiTypeAdapter(10)
        val errorDialog = ErrorDialog(mContext)
        errorDialog.applyTheme()
        errorDialog.applyLayout()
        errorDialog.icon = icon
        errorDialog.title = title
        // The string resource holds HTML markup, which is rendered as styled text.
        errorDialog.message = Html.fromHtml(messageHtml)
        errorDialog.buttonText = buttonText
        errorDialog.hideCancelButton()
        errorDialog.showConfirmButton()
        errorDialog.onConfirm = callback
        errorDialog.cancelable = false
        errorDialog.cancelableOnTouchOutside = false
        // The dialog is built in any case but is shown only while the fragment is attached.
        if (isAdded) {
            errorDialog.show()
        }
    }

    fun getPreferences(): PreferenceStore = appPreferenceHelper
    fun finishJourney(vehicle: Vehicle, accept: Boolean) {
        val parcelable = IxmeVexMode.CREATOR
        finishJourneyRequest = FinishJourneyRequest(
            mapOf(
                "usageToken" to (vehicle.usage?.token.toString()),
                "userToken" to (if (getPreferences().userToken == "") getPreferences().accessToken else getPreferences().userToken),
                "globalid" to userId,
                "hasUserAcceptedFinalizeOuterArea" to accept.toString()
            )
        )
        // The request is stored in finishJourneyRequest before the connectivity check, so the
        // field is replaced even when nothing is sent.
        try {
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null active network counts as offline; the finish call is then skipped without any
            // message, and any exception is only logged.
            val isConnected = connectivityManager.activeNetworkInfo?.isConnected ?: false
            if (isConnected) {
                getRequestPresenter().finishUsage(finishJourneyRequest)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
        }
    }

    /**
     * The annotation value matches the request code passed to requestPermissionsFromFragment below
     * and checked again in onActivityResult.
     */
    @PermissionRequest(125)
    @SuppressLint("InlinedApi")
    fun locationTask() {
        // A detached fragment and a missing grant both fall through to the permission request;
        // updates start right away only when attached and granted.
        if (isAdded && context != null) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdates()
                return
            }
        }
        AppUtils.requestPermissionsFromFragment(this, getString(2131952481), 125, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    lateinit var cytaDorPresenter: SolbeZo

    /**
     * The error text is ignored; every error triggers a session refresh with the stored refresh
     * token.
     */
    override fun showError(throwable: String) {
        presenterSession.refreshSession(getPreferences().refreshToken)
    }

    /**
     * Built on first access and bound to this fragment.
     */
    val mapHelper: CardPagerAdapter by lazy { CardPagerAdapter(this) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 16061) {
            Toast.makeText(
                context,
                "Location:\nLocation: %s",
                Toast.LENGTH_SHORT
            ).show()
        }

        // On success, location updates restart and the camera moves to the last position at
        // zoomLevel; the move happens only when both the map and a last position exist.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                locationTask()
                googleMap?.let { map ->
                    lastLatLng?.let { latLng ->
                        MapMarkerHelper.moveCamera(map, latLng, zoomLevel)
                    }
                }
            }
        }

        // Code 125 is also the one used by locationTask's permission request.
        if (requestCode == 122 || requestCode == 125) {
            if (resultCode == Activity.RESULT_OK) {
                requestLocationUpdates()
            }
        }

        // A missing "vehicle" extra sets lastVehicle to null. Before the list is refreshed, the
        // pager goes back to its first page, and a null binding only skips that step.
        if (requestCode == IntentKeys.REQUEST_CODE_VEHICLE && intent != null) {
            lastVehicle = intent.getParcelableExtra("vehicle")
            updateTicketList()
            try {
                binding!!.viewPager.currentItem = 0
            } catch (e: Exception) {
            }
        }

        // Stations are reloaded from preferences on every result for this code, even when the
        // intent is null or carries no station.
        if (requestCode == stationRequestCode) {
            onStationsLoaded(getPreferences().stationResponse)
            if (intent != null) {
                val position = intent.getIntExtra("position", 0)
                val station: CytaDor? = intent.getParcelableExtra("station")
                if (station != null) {
                    try {
                        val stationResponse = getPreferences().stationResponse
                        val response = stationResponse.data
                        response?.let {
                            val list = it.stations
                            list?.let {
                                // The selected station is handed over one second later on the
                                // thread that created this Handler; the step runs only when the
                                // stored response has both data and a station list.
                                Handler().postDelayed(
                                    DispatchTask(
                                        it,
                                        this,
                                        station,
                                        13
                                    ), 1000
                                )
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }

        if (requestCode == IntentKeys.REQUEST_CODE_MESSAGE && intent != null) {
            // A missing extra is treated like an empty message, and no dialog is shown.
            val messageHtml = intent.getStringExtra(IntentKeys.EXTRA_MESSAGE) ?: ""

            if (messageHtml != "") {
                val mContext = requireContext()
                val iconResId = 2131231026
                val title = getString(2131951678)
                val buttonText = getString(2131952387)
                val htmlMessage = Html.fromHtml(messageHtml)

                val callback = MultiTypeAdapter(7)
                val errorDialog =
                    ErrorDialog(mContext)
                errorDialog.applyTheme()
                errorDialog.applyLayout()
                errorDialog.icon = ContextCompat.getDrawable(requireContext(), iconResId)
                errorDialog.title = title
                errorDialog.message = htmlMessage
                errorDialog.buttonText = buttonText
                errorDialog.hideCancelButton()
                errorDialog.showConfirmButton()
                errorDialog.onConfirm = callback
                errorDialog.cancelable = false
                errorDialog.cancelableOnTouchOutside = false
                if (isAdded) {
                    errorDialog.show()
                }
            }
        }

    }

    override fun onClick(view: View) {
        when (view.id) {
            // agent layer
            2131362413 -> {
                // Each layer button flips its own flag, updates its button to match and reapplies
                // only that layer's filter.
                agentEnabled = !agentEnabled
                setFabChecked(agentEnabled, binding!!.fabAgente)
                applyFilter(FilterType.AGENTE)
            }
            // parking meter layer
            2131362421 -> {
                parquimetroEnabled = !parquimetroEnabled
                setFabChecked(parquimetroEnabled, binding!!.fabParquimetro)
                applyFilter(FilterType.PARQUIMETRO)
            }
            // stations layer
            2131362425 -> {
                stationsEnabled = !stationsEnabled
                applyFilter(FilterType.STATIONS)
                setFabChecked(stationsEnabled, binding!!.fabStation)
            }
            // bikes layer
            2131362414 -> {
                bikeEnabled = !bikeEnabled
                applyFilter(FilterType.BIKE)
                setFabChecked(bikeEnabled, binding!!.fabBike)
            }
            // POS layer
            2131362422 -> {
                posEnabled = !posEnabled
                setFabChecked(posEnabled, binding!!.fabPos)
                applyFilter(FilterType.POS)
            }
            // sensor layer
            2131362424 -> {
                sensorEnabled = !sensorEnabled
                setFabChecked(sensorEnabled, binding!!.fabSensor)
                applyFilter(FilterType.SENSOR)
            }
            // KML layer
            2131362416 -> {
                kmlEnabled = !kmlEnabled
                setFabChecked(kmlEnabled, binding!!.fabKml)
                applyFilter(FilterType.KML)
            }
            // station markers show bike counts
            2131362418 -> {
                // bikeCountFilterEnabled follows the station-count button, not the bike-count one;
                // the bike-count button keeps no flag of its own.
                setFabChecked(true, binding!!.fabNumberBike)
                bikeCountFilterEnabled = false
                setFabChecked(bikeCountFilterEnabled, binding!!.fabNumberStation)
                vacationFilterEnabled = false
                setFabChecked(vacationFilterEnabled, binding!!.fabNumberVacation)
                setFabChecked(false, binding!!.fabEletric)
                // The icon chosen for each count mode is kept in menuIconRes; each count branch
                // then redraws the markers and closes the menu.
                menuIconRes = 2131231477
                refreshStationMarkers(StationFilter.FILTER_BY_BIKES)
                binding!!.fabMenu.close(true)
            }
            // station markers show station counts
            2131362419 -> {
                setFabChecked(false, binding!!.fabNumberBike)
                bikeCountFilterEnabled = true
                setFabChecked(bikeCountFilterEnabled, binding!!.fabNumberStation)
                vacationFilterEnabled = false
                setFabChecked(vacationFilterEnabled, binding!!.fabNumberVacation)
                setFabChecked(false, binding!!.fabEletric)
                menuIconRes = 2131231476
                refreshStationMarkers(StationFilter.FILTER_BY_STATIONS)
                binding!!.fabMenu.close(true)
            }
            // station markers show electric bikes
            2131362415 -> {
                setFabChecked(false, binding!!.fabNumberBike)
                bikeCountFilterEnabled = false
                setFabChecked(bikeCountFilterEnabled, binding!!.fabNumberStation)
                vacationFilterEnabled = false
                setFabChecked(vacationFilterEnabled, binding!!.fabNumberVacation)
                setFabChecked(true, binding!!.fabEletric)
                menuIconRes = 2131231127
                refreshStationMarkers(StationFilter.FILTER_BY_ELETRIC)
                binding!!.fabMenu.close(true)

            }
            // station markers show free positions
            2131362420 -> {
                setFabChecked(false, binding!!.fabNumberBike)
                bikeCountFilterEnabled = false
                setFabChecked(bikeCountFilterEnabled, binding!!.fabNumberStation)
                vacationFilterEnabled = true
                setFabChecked(vacationFilterEnabled, binding!!.fabNumberVacation)
                menuIconRes = 2131231475
                refreshStationMarkers(StationFilter.FILTER_BY_POSITIONS)
                binding!!.fabMenu.close(true)
            }
            // trajectory toggle
            2131362427 -> {
                binding!!.fabMenu.close(true)
                // isLoading holds the trajectory button state: true clears the trajectory, false
                // sends transaction 1 to the existing polyline, and nothing happens when no
                // polyline exists.
                isLoading = !isLoading
                setFabChecked(isLoading, binding!!.fabTraject)
                if (isLoading) {
                    clearTrajectory()
                } else {
                    polyline?.let {
                        try {
                            // remote call on the polyline delegate, transaction code 1
                            val proxy: RemoteCallProxy = it.delegate as PolylineDelegate
                            proxy.transact(proxy.obtainParcel(), 1)
                        } catch (e: RemoteException) {
                            // Binder failures are rethrown wrapped, so they reach the caller
                            // instead of being ignored like the other errors in this class.
                            throw RemoteFailure(3, e)
                        }
                    }
                }
            }
            // walking navigation to the destination
            2131362423 -> {
                binding!!.fabMenu.close(true)
                openNavigation(AnalyticsTracker.TRAVEL_MODE_WALKING)
            }
            // station list
            2131362426 -> {
                binding!!.fabMenu.close(true)
                startActivityForResult(
                    Intent(
                        requireContext(),
                        CytaDorActivity::class.java
                    ), stationRequestCode
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each argument is optional; a missing key keeps the default, which is BIKE for the
        // vehicle type and null for the vehicle and the ticket.
        if (arguments != null) {
            arguments?.let { bundle ->
                bundle.getParcelable<VehicleType>(IntentKeys.EXTRA_VEHICLE_TYPE)?.let { vehicleType ->
                    this._vehicleType = vehicleType
                }
            }
            arguments?.let { bundle ->
                bundle.getParcelable<Vehicle>(IntentKeys.EXTRA_VEHICLE)?.let { lastVehicle ->
                    this.lastVehicle = lastVehicle
                }
            }
            arguments?.let { bundle ->
                bundle.getParcelable<Ticket>(IntentKeys.EXTRA_TICKET)?.let { ticket ->
                    this.ticket = ticket
                }
            }
        }
    }

    fun getSolbeZo(): SolbeZo {
        return this.cytaDorPresenter
    }

}
