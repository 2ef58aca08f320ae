package app.map

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.g_2
import androidx.viewpager.widget.ViewPager
import app.apicall.ApiCallBuilder
import app.cytador.ui.StationView
import app.buyrate.handlers.RateHandler
import app.client.ClientOptions
import app.client.ClientSettings
import app.client.ConnectionCallbacks
import app.client.ConnectionFailedListener
import app.client.LocationTask
import app.cluster.StationClusterManager
import app.contract.RequestPermissionsContract
import f.contracts.StartActivityContract
import app.dialog.SimpleDialogListener
import app.editor.EditorActionListener
import app.editor.SettingsDialog
import app.irregularity.contract.SessionListener
import app.json.types.JsonFactory
import app.capture.KmlLoader
import app.listener.ConfirmListener
import app.locationsettings.SettingsRequest
import app.map.listeners.CameraChangeListener
import app.map.listeners.ClusterItemClickListener
import app.map.listeners.MarkerSelectListener
import app.mapmodel.MapMarker
import app.mapmodel.MapPolyline
import app.model.enums.BikeStatus
import app.model.enums.CarAction
import enums.LanguageKey
import app.model.enums.VehicleType2
import app.model.enums.VehicleType3
import app.network.TrackingParams
import app.overlay.MapOverlay
import app.parcel.LocationHelper
import app.play.CameraCaptureSession2
import app.play.LocationSettingsClient
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter2
import app.selbeno.LoadingView
import app.remote.RemoteCallAdapter
import app.route.RouteDrawer
import app.session.PresenterSession
import app.stationmap.MapListener
import app.stationmap.StationMapListener
import app.solbezo.CytaDorPresenter
import solbezo.SolbeZo
import app.task.TaskExecutors
import ticketrequest.TicketsContract
import ui.ButtonCallback
import ui.NavigationFragment
import app.ui.binding.FragmentMapBinding
import app.util.ViewUtils
import app.util2.AppUtils
import app.video.FrameReleaseCallback
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import java.util.Timer

class MapFragment : NavigationFragment(), MarkerSelectListener, ConnectionCallbacks, ConnectionFailedListener,
    EditorActionListener, SessionListener, ButtonCallback, ConfirmListener, RateHandler,
    CameraChangeListener, View.OnClickListener, LoadingView, StationView, MapListener,
    ClusterItemClickListener, TicketsContract {

    var mapState: MapState? = null
    var userLocation: LatLng? = null
    var screenLanguages: ScreenLanguages? = null
    var mapOverlay: MapOverlay? = null
    var dialogShown = false
    var lastLatLng: LatLng? = null
    var menuIconRes = 0
    var kmlLoader: KmlLoader? = null
    var clusterManager: StationClusterManager? = null
    var presenter: RequestPresenter2? = null
    var routeDrawer: RouteDrawer? = null
    var appPreferenceHelper: PreferenceStore? = null
    var trackingParams: TrackingParams? = null
    var ticketPresenter: RequestPresenter2? = null
    var parkPresenter: RequestPresenter2? = null
    var releasePresenter: RequestPresenter2? = null
    var stationRequestPresenter: RequestPresenter2? = null
    var isSelecting = false
    var cytaDor: CytaDor? = null
    var selectedMarker: MapMarker? = null
    var lastStation: CytaDor? = null
    var timer: Timer? = null
    var solbeZo: SolbeZo? = null
    var stationList: ArrayList<Any?>? = null
    var cytaDorPresenter: CytaDorPresenter? = null
    var container: ViewGroup? = null
    var mainActivity: MainActivity? = null
    var routeLine: MapPolyline? = null
    var user: User? = null
    var presenterSession: PresenterSession? = null
    var kmlShown = false
    var lastVehicle: Vehicle? = null
    var selectedStation: CytaDor? = null
    var vehicle: Vehicle? = null
    var ticket: Ticket? = null
    var binding: FragmentMapBinding? = null
    var googleMap: G1_2? = null
    var stationMapListener: StationMapListener? = null
    var locationHelper: LocationHelper? = null
    var locationClient: CameraCaptureSession2? = null
    var destination: LatLng? = null
    val lazyStations = lazy(MapLazyFactory(this, 0))
    val lazyHelper = lazy(MapLazyFactory(this, 1))
    var locationRequest: LocationRequest? = LocationRequest()
    var vehicleFilter = VehicleType3.BIKE
    var zoomLevel: Float = 18.0F
    var selectedIndex = -1
    var userId: String = ""
    val carMarkers = ArrayList<Any?>()
    val bikeMarkers = ArrayList<Any?>()
    val routeItems = ArrayList<Any?>()
    val stationMapItems = ArrayList<Any?>()
    val nearbyList = ArrayList<Any?>()
    val markerList = ArrayList<Any?>()
    var filteredList: ArrayList<Any?> = ArrayList()
    val markerMap = LinkedHashMap<Any?, Any?>()
    var displayType = VehicleType2.BIKE
    var reserveStation = BikeStatus.AVAILABLE
    var parquimetroEnabled = true
    var bikeEnabled = true
    var stationsEnabled = true
    var agentEnabled = true
    var isSearching = true
    var kmlEnabled = true
    var bikeCountFilterEnabled = true
    var vacationFilterEnabled = true
    var isMapReady = true
    var isFirstLocation = true
    val locationRequestCode = 101
    val positionItems = ArrayList<Any?>()

    /**
     * registerForActivityResult must run before the fragment is created, which is why both
     * launchers are property initializers.
     */
    val permissionLauncher = registerForActivityResult(StartActivityContract(0), MapCallback(this, 2))
    val settingsLauncher = registerForActivityResult(RequestPermissionsContract(0), MapCallback(this, 3))

    override fun onTicketsLoaded(response: TicketsResponse) {
        binding!!.progressBar.visibility = View.GONE
        getPreferences().saveTickets(response)
        // Prefer an AVAILABLE ticket that carries no additional fee; any AVAILABLE ticket is only
        // the fallback, so a fee-free pass always wins when one exists.
        val availableTicket =
            response.response?.tickets?.firstOrNull { it.status?.type == "AVAILABLE" && it.additionalFee != true }
        val availableTicketPreference =
            response.response?.tickets?.firstOrNull { it.status?.type == "AVAILABLE" }
        if (availableTicket != null) {
            ticket = availableTicket
            sendStationRequest(selectedStation?.stationId.toString())
        } else if (availableTicketPreference != null) {
            ticket = availableTicketPreference
            // A fallback ticket for a reservation is used straight away; for a plain release the
            // user first sees the ticket's message and must confirm.
            if (reserveStation == BikeStatus.RESERVED) {
                sendStationRequest(selectedStation?.stationId.toString())
            } else if (reserveStation == BikeStatus.AVAILABLE && isAdded) {
                val builder = g_2(requireActivity())
                builder.setTitle("")
                builder.f(ticket!!.message)
                builder.g(getText(2131952356), MapDialogListener(this, 3))
                builder.i(getString(2131952750), MapDialogListener(this, 4))
                builder.l()
            }

        } else {
            // With no AVAILABLE ticket at all, the NO_PASS_POPUP texts fill the dialog; if that
            // entry is missing, the title and description are null.
            val screenLanguagesEnum =
                a_2.n(getPreferences(), "appPreferenceHelper", LanguageKey.NO_PASS_POPUP, "screenLanguagesEnum")
            val responseNoTicket =
                screenLanguagesEnum?.firstOrNull { (it as ScreenLanguages?)?.name == "NO_PASS_POPUP" } as ScreenLanguages?
            if (isAdded) {
                val builder = g_2(requireActivity())
                builder.setTitle(responseNoTicket?.title)
                builder.f(responseNoTicket?.description)
                builder.i(getString(2131952750), MapDialogListener(this, 5))
                builder.g(getText(2131952356), SimpleDialogListener(6))

                builder.l()
            }
        }
    }

    fun setupViewPager() {
        val items = ArrayList<Any?>()
        // Fleet flavors get the mixed list below; station flavors get stations; every other flavor
        // gets all stored vehicles.
        if (!AppUtils.isFirstFleetFlavor() && !AppUtils.isSecondFleetFlavor() &&
            !AppUtils.isThirdFleetFlavor() && !AppUtils.isFourthFleetFlavor() && !AppUtils.isFifthFleetFlavor()
        ) {
            if (!AppUtils.isFirstStationFlavor() && !AppUtils.isSecondStationFlavor() &&
                !AppUtils.isThirdStationFlavor() && !AppUtils.isFourthStationFlavor() &&
                !AppUtils.isFifthStationFlavor() && !AppUtils.isSixthStationFlavor() &&
                !AppUtils.isSeventhStationFlavor() && !AppUtils.isEighthStationFlavor()
            ) {
                items.addAll(getPreferences().vehicles)
            } else {
                getPreferences().getStations().response?.stations?.let { items.addAll(it) }
            }
        } else {
            // Car vehicles, tickets without an active trip and the extra cards
            items.addAll(getPreferences().vehicles.filter { it.type == "B" })
            getPreferences().ticketList?.let { tickets -> items.addAll(tickets.filter { it.tripActive != true }) }
            items.addAll(JsonFactory.createItems())
        }
        getMapHelper().setItems(items)
        binding!!.vpVehicle.adapter = getMapHelper()
        // One retained page per stored vehicle. ViewPager treats a limit below 1 as 1, so an empty
        // vehicle list still keeps one neighbour page.
        binding!!.vpVehicle.offscreenPageLimit = getPreferences().vehicles.size
        binding!!.vpVehicle.b(this)
    }

    fun showVehicleDialog(
        title: String?,
        message: String?,
        vehicle: Vehicle?,
        action: CarAction
    ) {
        val builder = g_2(requireActivity())
        builder.setTitle(title)
        builder.f(message)
        if (isAdded) {
            val pager: ViewPager = binding!!.vpVehicle
            // The pager goes back to selectedIndex before the dialog appears.
            ViewUtils.showPage(pager, selectedIndex)
            if (vehicle != null) {
                // The extra button depends on the CarAction ordinal, so reordering that enum
                // changes which actions get one. Other actions get only the dismiss button.
                when (action.ordinal) {
                    9 -> builder.i(getString(2131952750), VehicleDialogListener(this, vehicle, 1))
                    13 -> builder.i(getString(2131952387), VehicleDialogListener(this, vehicle, 0))
                    else -> Unit
                }
                builder.g(getText(2131951783), MapDialogListener(this, 2))
            }
            builder.l()
        }
    }

    fun requestLocationUpdates() {
        try {
            locationRequest?.apply {
                // High accuracy with 5-second updates. The fastest interval is set to its own
                // current value, so it stays as it was.
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                setInterval(5_000)
                setFastestInterval(fastestInterval)
            }
            val settingsRequest: SettingsRequest? =
                locationRequest?.let { SettingsRequest(arrayListOf(it), true, false) }

            // The settings check runs only while a context is attached; otherwise it is skipped
            // and the last-location request below still goes out.
            val settingsClient: LocationTask? = context?.let {
                LocationSettingsClient(it, null, CameraCaptureSession2.API, ClientOptions.DEFAULT, ClientSettings.DEFAULT)
            }
            // Verificar se as configurações de localização atendem aos requisitos
            if (settingsRequest != null && settingsClient != null) {
                val callBuilder = ApiCallBuilder(2)
                callBuilder.autoResolve = true
                callBuilder.call = RemoteCallAdapter(settingsRequest, 6)
                callBuilder.methodKey = 2426
                settingsClient.execute(0, callBuilder.build())?.let { task ->
                    val executor = TaskExecutors.DEFAULT
                    task.addSuccessListener(executor, FrameReleaseCallback(LocationResultHandler(this, 0), 3))
                    task.addFailureListener(executor, MapCallback(this, 1))
                }
            }
            // The last known location is requested whatever the settings check returns; both
            // results reach LocationResultHandler, split by index 0 and 1.
            locationClient?.requestLastLocation()?.addSuccessListener(
                TaskExecutors.DEFAULT,
                FrameReleaseCallback(LocationResultHandler(this, 1), 4)
            )

        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLocationConnected(connectionHint: Bundle?) {
        // The connection callback can arrive after the fragment has been detached.
        if (!isAdded) return
        locationTask()
    }

    fun updateTicketList() {
        val currentTicketList = getPreferences().ticketList
        // A null or empty ticket list skips the presenter call entirely.
        if (currentTicketList != null && currentTicketList.isNotEmpty()) {
            val pres = getPresenter()
            pres.loadTickets(
                displayType,
                currentTicketList,
                getPreferences()
            )
        }
    }

    override fun onPermissionsDenied(perms: MutableList<String>) {
        for (permission in perms) {
            // A permission that still allows a rationale is skipped. Only one with no rationale
            // left leads to the settings dialog.
            if (shouldShowRequestPermissionRationale(permission)) {
                continue
            }
            val context = context!!
            // TextUtils.isEmpty(null) is always true, so the default strings are always used.
            val rationale = if (TextUtils.isEmpty(null)) context.getString(2131952478) else null
            val title = if (TextUtils.isEmpty(null)) context.getString(2131952664) else null
            val positiveButton = if (TextUtils.isEmpty(null)) context.getString(android.R.string.ok) else null
            val negativeButton = if (TextUtils.isEmpty(null)) context.getString(android.R.string.cancel) else null
            SettingsDialog(this, rationale, title, positiveButton, negativeButton, 16061).show()
            // The loop breaks here, so there is at most one dialog per call, however many
            // permissions were denied.
            break
        }
    }
}
