/*
 * Runs the main map screen. onCreateView binds the layout, builds the presenters and the
 * preference store, and asks for the map. onMapReady then styles the map, seeds the filter layers
 * from the stored map plot and registers its listeners. onResume redraws the markers, starts the
 * refresh timer and location updates, which onPause and onStop undo. Presenter answers save to
 * preferences and redraw markers, cards or dialogs, while card actions reach
 * onVehicleModeSelected, which dispatches on CarAction. Nearly every method reads binding and
 * appPreferenceHelper with !!, so none may run before onCreateView.
 */
package app.map

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.common.api.GoogleApiClient
import pub.devrel.easypermissions.EasyPermissions
import app.cytador.ui.StationView
import app.buyrate.handlers.RateHandler
import app.parking.ActivateParkingView
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.model.TileOverlay
import androidx.activity.result.contract.ActivityResultContracts
import app.map.MapDialogDismissListener
import pub.devrel.easypermissions.AppSettingsDialog
import app.irregularity.contract.SessionListener
import app.json.types.JsonFactory
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.location.LocationSettingsRequest
import app.map.listeners.CameraChangeListener
import com.google.android.gms.maps.model.Polyline
import status.BikeStatus
import app.model.enums.CarAction
import enums.LanguageKey
import app.network.TrackingParams
import br.com.renvavex.plataformamobc.data.network.activedvehicle.ActivedVehicleRequest
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.FusedLocationProviderClient
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter2
import app.selbeno.LoadingView
import app.stationmap.MapListener
import stationmap.StationMapListener
import solbezo.SolbeZo
import com.google.android.gms.tasks.TaskExecutors
import ticketrequest.TicketsContract
import ui.ButtonCallback
import ui.NavigationFragment
import app.ui.binding.FragmentMapBinding
import app.util2.AppUtils
import app.video.FrameReleaseCallback
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import java.util.Timer
import android.content.Intent
import android.content.res.Resources
import android.os.RemoteException
import android.text.Html
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.SelbeNoResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import app.map.BluetoothActivityCallback
import app.map.MapRefreshTask
import app.map.MessageDismissListener
import dialogs.ErrorDialog
import app.direction.DirectionView
import errors.RemoteFailure
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.android.gms.maps.model.MapStyleOptions
import app.maps.listeners.MapListenerStub
import app.map.FilterType
import app.map.VehicleType
import app.util.BaseLayoutHelper as StreamUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import com.google.maps.android.ui.IconGenerator
import com.google.maps.android.data.kml.KmlLayer
import databinding.ActiveCarFrontBinding
import databinding.ParkingItemBinding
import app.map.StationFilter
import app.request.ShortRequestParams
import app.ui.helpers.AppUiHelper
import java.io.ByteArrayInputStream
import kotlin.NoWhenBranchMatchedException
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.widget.Toast
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.ui.activities.bike.CytaDorActivity
import java.util.ArrayList
import app.ui.helpers.IntentKeys
import app.ui.helpers.AnalyticsTracker
import ui.adapter.CardPagerAdapter
import app.capture.DispatchTask
import com.google.android.gms.maps.model.PolylineOptions
import pub.devrel.easypermissions.AfterPermissionGranted
import br.com.renvavex.plataformamobc.data.network.vehicle.VehicleRequest.FinishJorney as FinishJourneyRequest
import A.ViewFinder
import android.os.Build
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.analytics.DeviceUtils as ReleaseBikeInteractor
import app.maps.MapsInteractor
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.maps.SupportMapFragment
import app.ui.binding.AppBarBinding
import disposables.DisposableBag
import de.hdodenhof.circleimageview.CircleImageView
import f2.di.AppComponentBuilder
import app.inject.SessionPresenterFactory
import app.errors.GatewayErrorHandler
import java.util.Collections
import java.util.concurrent.locks.ReentrantLock
import modules.ActivityModule
import app.problems.PopupDialog
import app.json.types.AppPreferenceHelper
import session.PresenterSession
import android.app.Dialog
import android.content.ActivityNotFoundException
import androidx.lifecycle.ViewModelProvider
import app.ui.helpers.HistoryViewModel
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.view.animation.OvershootInterpolator
import app.animation.AnimatorDispatcher as MenuIconAnimatorListener
import br.com.renvavex.plataformamobc.data.models.Message
import app.request.RequestParams
import app.ui.helpers.TimerUtils.Companion.createEmptyErrorMessage
import app.ui.helpers.TimerUtils.Companion.createErrorMessage
import app.ui.helpers.TimerUtils.Companion.isNetworkConnected
import android.bluetooth.BluetoothAdapter
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import app.http2.task.ActionTask
import app.listener.ActionDialogListener
import app.login.VehicleTabsFragment
import app.request.params.StationFirebaseRequest
import app.ui.helpers.TimerUtils
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref
import ticketrequest.TicketAction
import turncard.listeners.TurnCardDialogListener
import resolver.AttributeResolver
import androidx.viewbinding.ViewBinding
import parking.ParkingDialogListener
import app.map.DialogClickListener
import app.map.SelbeNoDialogListener as VehicleDialogListener
import app.map.BuyZaeDialogListener
import app.map.LiveDataObserver as HistoryObserver
import app.map.MapFragmentProvider as MapLazyFactory
import br.com.renvavex.plataformamobc.data.network.vehicle.VehicleRequest.SelbeNoOutsideAllowedArea as ReleaseRequest
import enuns.ParkingTypeEnum as ParkingType
import app.payment.WalkingRouteParams

class MapFragment : NavigationFragment(),
    OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    EasyPermissions.PermissionCallbacks,
    SessionListener,
    ButtonCallback,
    ViewPager.OnPageChangeListener,
    RateHandler,
    ActivateParkingView,
    CameraChangeListener,
    View.OnClickListener,
    LoadingView,
    StationView,
    MapListener,
    GoogleMap.OnMarkerClickListener,
    TicketsContract {

    var mapState: CameraPosition? = null
    /**
     * The map centre that onCameraIdle records each time the camera comes to rest. loadStations
     * sends it as the position, and the default CarAction branch puts it in the purchase screen's
     * bundle. Before the first camera idle it is null, and loadStations then sends "0.0" for both
     * coordinates.
     */
    var userLocation: LatLng? = null
    /**
     * The PARK_MARKER_LABEL entry found in onCreateView. updateButtonsVisibility hides the title
     * button when this entry's title is the empty string.
     */
    var screenLanguages: ScreenLanguages? = null
    var mapOverlay: GroundOverlay? = null
    /**
     * Holds the POS layer's on/off state. onMapReady seeds it from plot.pos.activated, onClick
     * flips it, and applyFilter(FilterType.POS) reads it to plot the layer or hide carMarkers.
     */
    var dialogShown = false
    /**
     * The device position as read here. onMapReady zooms to it when not selecting, and
     * sendStationRequest and reportStation send its coordinates ("0.0" when null).
     * requestDirections uses it as the route origin and returns without it.
     */
    var lastLatLng: LatLng? = null
    /**
     * Drawable id of the marker-label mode last chosen in onClick; onViewCreated sets a default.
     * Nothing in this class reads it back.
     */
    var menuIconRes = 0
    var streetViewPanorama: StreetViewPanorama? = null
    /**
     * Heat map tile overlay, which onMapReady adds from the stored heat map data on a single
     * build. It is null on every other build.
     */
    var heatMapOverlay: TileOverlay? = null
    // The map's own presenter is the journey presenter built in onCreateView.
    val presenter: RequestPresenter2 get() = journeyPresenter
    var routePolyline: Polyline? = null
    var appPreferenceHelper: PreferenceStore? = null
    var trackingParams: TrackingParams? = null
    var ticketPresenter: RequestPresenter2? = null
    var parkPresenter: RequestPresenter2? = null
    var releasePresenter: RequestPresenter2? = null
    var stationRequestPresenter: RequestPresenter2? = null
    /**
     * Chooses where onMapReady first points the camera: true zooms to the configured latitude and
     * longitude, false to lastLatLng when one is known.
     */
    var isSelecting = false
    /**
     * Station from the last onVehicleModeSelected call that carried a CytaDor; calls carrying a
     * vehicle or a ticket leave it untouched. Its stationId feeds the ticket request and the
     * sendStationRequest calls in onTicketsLoaded.
     */
    var cytaDor: CytaDor? = null
    var selectedMarker: Marker? = null
    var lastStation: CytaDor? = null
    var timer: Timer? = null
    var solbeZo: stationmap.StationMapListener? = null
    /**
     * Copy of the stations last passed to setMarkers, so later changes to the caller's list do not
     * reach it.
     */
    var stationList: ArrayList<Any?>? = null
    /**
     * The station presenter. onCreateView replaces the first SolbeZo with the injected one, and
     * getSolbeZo and sendStationRequest read it with !!.
     */
    var cytaDorPresenter: SolbeZo? = null
    /**
     * Parent passed to onCreateView. addVehicleMarker uses it only as the layout parent when
     * inflating a marker label; attachToRoot is false, so the label is never added to it.
     */
    var container: ViewGroup? = null
    /**
     * Host activity, cast in onCreateView; the cast throws ClassCastException when any other
     * activity hosts the fragment.
     */
    var mainActivity: MainActivity? = null
    var routeLine: Polyline? = null
    var user: User? = null
    /**
     * Session presenter from the injected provider. onResume starts a session when the application
     * cache is empty, and the string showError override renews it with the stored refresh token.
     */
    lateinit var presenterSession: PresenterSession
    var kmlShown = false
    var lastVehicle: Vehicle? = null
    var selectedStation: CytaDor? = null
    var vehicle: Vehicle? = null
    var ticket: Ticket? = null
    /**
     * View binding created in onCreateView. Most methods read it with !!, so they throw a
     * NullPointerException if they run before the view exists; setLoading reads it null-safely.
     */
    var binding: FragmentMapBinding? = null
    /**
     * Set by onMapReady. Marker, camera and overlay code checks it for null, so calls that arrive
     * before the map is ready draw nothing.
     */
    var googleMap: GoogleMap? = null
    var stationMapListener: StationMapListener? = null
    var locationCallback: LocationCallback? = null
    /**
     * Fused location client. onResume creates one when it is null, and onPause sets it back to
     * null after removing updates, so each resume starts with a fresh client.
     */
    var locationClient: FusedLocationProviderClient? = null
    /**
     * Target of the navigation and route features. onMarkerSelected sets it to an active vehicle's
     * usage position or to a station's coordinates. openNavigation warns and requestDirections
     * stops when it is null.
     */
    var destination: LatLng? = null
    /**
     * Built lazily by MapLazyFactory kind 0 on first access; mapFragmentLazy casts its value to
     * SupportMapFragment.
     */
    val lazyStations = lazy(MapLazyFactory(this, 0))
    /**
     * Built lazily by MapLazyFactory kind 1; mapHelper casts its value to CardPagerAdapter and
     * keeps that one instance.
     */
    val lazyHelper = lazy(MapLazyFactory(this, 1))
    /**
     * Starts as a new request and is replaced in onCreateView. onPause sets it to null and
     * onResume rebuilds it; while it is null, requestLocationUpdates skips the settings check.
     */
    var locationRequest: LocationRequest? = LocationRequest()
    var vehicleFilter = VehicleType.BIKE
    /**
     * Camera zoom for every zoomTo and moveCamera call. It is 18 until onCreateView reads
     * configuration.mapZoom.
     */
    var zoomLevel: Float = 18.0F
    /**
     * Index of the selected card, -1 until a page, station or marker selection sets it.
     * showVehicleDialog scrolls the pager back to it, and onParkingActivated and the deactivate
     * dialog fetch that page's view with it.
     */
    var selectedIndex = -1
    /**
     * Global id of the stored user, refreshed from preferences by sendStationRequest, loadStations
     * and onVehicleModeSelected. It stays empty while no stored user has a globalId, and is sent
     * as it is.
     */
    var userId: String = ""
    /**
     * applyFilter hides these lists with MapDialogDismissListener.hideMarkers when a layer is off:
     * carMarkers for POS, bikeMarkers for BIKE, routeItems for AGENTE and nearbyList for
     * PARQUIMETRO.
     */
    val carMarkers = ArrayList<Any?>()
    val bikeMarkers = ArrayList<Any?>()
    val routeItems = ArrayList<Any?>()
    val stationMapItems = ArrayList<Any?>()
    val nearbyList = ArrayList<Any?>()
    val markerList = ArrayList<Any?>()
    var filteredList: ArrayList<Any?> = ArrayList()
    /**
     * Vehicle markers keyed by their plate label. addVehicleMarker puts each new marker here, so a
     * second marker for the same plate replaces the first entry.
     */
    val markerMap = LinkedHashMap<Any?, Any?>()
    /**
     * Vehicle type passed to the presenter's loadVehicles and, from onMapReady, to loadKmlForType.
     * It starts as BIKE, and nothing in this class changes it.
     */
    var displayType = VehicleType.BIKE
    /**
     * Whether the last station action reserves (RESERVED) or takes (AVAILABLE) a bike.
     * onVehicleModeSelected sets it, it decides onTicketsLoaded's branch for tickets with an
     * additional fee, and it is passed on to ChooseBikeActivity.
     */
    var reserveStation = BikeStatus.AVAILABLE
    /**
     * Per-layer on/off flags. onMapReady seeds them from the stored map plot, onClick and the
     * toggle buttons of onViewCreated flip them, and applyFilter reads them to plot a layer or
     * hide its markers.
     */
    var parquimetroEnabled = true
    var bikeEnabled = true
    var stationsEnabled = true
    var agentEnabled = true
    var isSearching = true
    var kmlEnabled = true
    /**
     * Track which marker-label mode button is lit. onResume resets to station numbers
     * (bikeCountFilterEnabled true, vacationFilterEnabled false), and onClick moves the lit state
     * between the buttons.
     */
    var bikeCountFilterEnabled = true
    var vacationFilterEnabled = true
    /**
     * Gates the camera moves in onMarkerSelected; onVehicleModeSelected sets it true again on each
     * card action.
     */
    var isMapReady = true
    var isFirstLocation = true
    val locationRequestCode = 101
    /**
     * The list applyFilter hides when the KML layer is switched off.
     */
    val positionItems = ArrayList<Any?>()

    /**
     * Activity-result launchers must be registered before the fragment is created, which a field
     * initializer ensures. This one starts an activity for a result and hands the ActivityResult
     * to BluetoothActivityCallback kind 2.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { BluetoothActivityCallback(this, 2).onActivityResult(it) }

    /**
     * Asks for several permissions at once and hands the resulting grant map to
     * BluetoothActivityCallback kind 3.
     */
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { BluetoothActivityCallback(this, 3).onActivityResult(it) }

    /**
     * Answers the ticket request sent by onVehicleModeSelected's station actions. The whole
     * response is stored first, then a ticket is chosen. The first AVAILABLE ticket without an
     * additional fee goes straight to sendStationRequest. Failing that, the first AVAILABLE ticket
     * goes straight on when reserving and asks for confirmation when taking a bike; with none, the
     * NO_PASS_POPUP texts are shown. Example: tickets [AVAILABLE with fee true, AVAILABLE with fee
     * null] pick the second at once, since null is not true.
     */
    override fun onTicketsLoaded(response: TicketsResponse) {
        // The loader the station card's request showed.
        binding!!.llLoading.visibility = View.GONE
        getPreferences().saveTickets(response)
        val availableTicket =
            response.response?.tickets?.firstOrNull { it.status?.type == "AVAILABLE" && it.additionalFee != true }
        val availableTicketPreference =
            response.response?.tickets?.firstOrNull { it.status?.type == "AVAILABLE" }
        if (availableTicket != null) {
            ticket = availableTicket
            // The id is the text of cytaDor's stationId, so a missing station becomes "null".
            // sendStationRequest then asks for a single station whose id parses to null.
            sendStationRequest(cytaDor?.stationId.toString())
        } else if (availableTicketPreference != null) {
            ticket = availableTicketPreference
            if (reserveStation == BikeStatus.RESERVED) {
                sendStationRequest(cytaDor?.stationId.toString())
            } else if (reserveStation == BikeStatus.AVAILABLE && isAdded) {
                val builder = AlertDialog.Builder(requireActivity())
                builder.setTitle("")
                // ticket was just assigned from availableTicketPreference, so the !! holds here;
                // the dialog body is that ticket's own message.
                builder.setMessage(ticket!!.message)
                builder.setNegativeButton(getText(2131952356), DialogClickListener(this, 3))
                builder.setPositiveButton(getString(2131952750), DialogClickListener(this, 4))
                builder.show()
            }

        } else {
            // No AVAILABLE ticket at all: the popup's title and description come from the stored
            // screen-language entries named NO_PASS_POPUP, and both are null when no entry
            // matches.
            val screenLanguagesEnum =
                AppUiHelper.findScreenLanguage(getPreferences(), LanguageKey.NO_PASS_POPUP)
            val responseNoTicket =
                screenLanguagesEnum?.firstOrNull { (it as ScreenLanguages?)?.name == "NO_PASS_POPUP" }
            if (isAdded) {
                val builder = AlertDialog.Builder(requireActivity())
                builder.setTitle(responseNoTicket?.title)
                builder.setMessage(responseNoTicket?.description)
                builder.setPositiveButton(getString(2131952750), DialogClickListener(this, 5))
                builder.setNegativeButton(getText(2131952356), MapDialogDismissListener(6))

                builder.show()
            }
        }
    }

    /**
     * Fills the card pager from stored data, chosen by flavor group. Builds outside both groups
     * get every stored vehicle, and station flavors get the stored stations. Fleet flavors get
     * type "B" vehicles, tickets whose trip is not active, and JsonFactory's extra items. Nulls
     * are dropped before the adapter's items are replaced.
     */
    fun setupViewPager() {
        val items = ArrayList<Any?>()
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
                getPreferences().stations.response?.stations?.let { items.addAll(it) }
            }
        } else {
            // Car vehicles, tickets without an active trip and the extra cards
            items.addAll(getPreferences().vehicles.filter { it.type == "B" })
            getPreferences().ticketList?.let { tickets -> items.addAll(tickets.filter { it.tripActive != true }) }
            items.addAll(JsonFactory.createItems())
        }
        // The adapter receives a fresh list, so the list built in this method is not shared with
        // it.
        mapHelper.replaceItems(ArrayList(items.filterNotNull()))
        // Set once: setting it again turned the pager back to its first card at each refresh.
        if (binding!!.vpVehicle.adapter !== mapHelper) binding!!.vpVehicle.adapter = mapHelper
        // The limit follows the stored vehicle count, not the card count. ViewPager raises any
        // value below 1 to 1, so with no vehicles one page is still kept on each side.
        binding!!.vpVehicle.offscreenPageLimit = getPreferences().vehicles.size
        // Removing before adding keeps a single registration, since both onCreateView and
        // onMapReady call this method.
        binding!!.vpVehicle.removeOnPageChangeListener(this)
        binding!!.vpVehicle.addOnPageChangeListener(this)
    }

    /**
     * Builds a confirmation dialog for a vehicle card. The pager is first scrolled back to the
     * selected card, so the dialog concerns the card on screen; with selectedIndex still -1,
     * ViewPager clamps to the first page.
     */
    fun showVehicleDialog(

        title: String?,

        message: String?,

        vehicle: Vehicle?,

        action: CarAction

    ) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(title)
        builder.setMessage(message)
        if (isAdded) {
            val pager: ViewPager = binding!!.vpVehicle
            pager.setCurrentItem(selectedIndex)
            if (vehicle != null) {
                // Only two action ordinals get a positive button, each wired to
                // VehicleDialogListener with its own kind. Any other action leaves just the
                // negative button, and a null vehicle shows the dialog with no buttons.
                when (action.ordinal) {
                    9 -> builder.setPositiveButton(getString(2131952750), VehicleDialogListener(this, vehicle, 1))
                    13 -> builder.setPositiveButton(getString(2131952387), VehicleDialogListener(this, vehicle, 0))
                    else -> Unit
                }
                builder.setNegativeButton(getText(2131951783), DialogClickListener(this, 2))
            }
            builder.show()
        }
    }

    /**
     * Sets up high-accuracy updates every 5 seconds, then asks the location settings API whether
     * the device settings satisfy that request; separately it reads the last known location.
     * Results arrive on the main thread: settings success goes to LocationResultHandler kind 0,
     * failure to BluetoothActivityCallback kind 1, and the last location to LocationResultHandler
     * kind 1. A missing permission surfaces as a SecurityException, which is only printed.
     */
    fun requestLocationUpdates() {
        try {
            locationRequest?.apply {
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                setInterval(5_000)
                setFastestInterval(fastestInterval)
            }
            val settingsRequest: LocationSettingsRequest? =
                locationRequest?.let { LocationSettingsRequest.Builder().addLocationRequest(it).setAlwaysShow(true).build() }

            // Without a context the fragment is detached, settingsClient stays null and the
            // settings check is skipped entirely.
            val settingsClient: SettingsClient? = context?.let {
                LocationServices.getSettingsClient(it)
            }
            // Verificar se as configurações de localização atendem aos requisitos
            if (settingsRequest != null && settingsClient != null) {
                settingsClient.checkLocationSettings(settingsRequest).let { task ->
                    val executor = TaskExecutors.MAIN_THREAD
                    task.addOnSuccessListener(executor, FrameReleaseCallback(LocationResultHandler(this, 0), 3))
                    task.addOnFailureListener(executor, BluetoothActivityCallback(this, 1))
                }
            }
            // Runs even when the settings check was skipped. With locationClient null, between
            // onPause and the next onResume, nothing is read.
            locationClient?.lastLocation?.addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                FrameReleaseCallback(LocationResultHandler(this, 1), 4)
            )

        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called once the Google API client connected in onStart. A fragment no longer attached
     * ignores it; otherwise locationTask's permission check decides whether updates start.
     */
    override fun onConnected(connectionHint: Bundle?) {
        if (!isAdded) return
        locationTask()
    }

    /**
     * Asks the journey presenter to load vehicles for displayType with the stored tickets; a null
     * or empty ticket list sends nothing.
     */
    fun updateTicketList() {
        val currentTicketList = getPreferences().ticketList
        if (currentTicketList != null && currentTicketList.isNotEmpty()) {
            val pres = presenter
            pres.loadVehicles(
                displayType,
                currentTicketList,
                getPreferences()
            )
        }
    }

    /**
     * Shows the app-settings dialog for the first permission that was denied permanently. A
     * permission for which a rationale can still be shown is skipped. Once a permanent denial is
     * found, the dialog is shown with request code 16061 and the loop stops, so at most one dialog
     * appears.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        for (permission in perms) {
            if (shouldShowRequestPermissionRationale(permission)) {
                continue
            }
            // context!! throws if the fragment is detached when the result arrives.
            val context = context!!
            // TextUtils.isEmpty(null) is true, so each of these four texts always comes from the
            // resources.
            val rationale = if (TextUtils.isEmpty(null)) context.getString(2131952478) else null
            val title = if (TextUtils.isEmpty(null)) context.getString(2131952664) else null
            val positiveButton = if (TextUtils.isEmpty(null)) context.getString(android.R.string.ok) else null
            val negativeButton = if (TextUtils.isEmpty(null)) context.getString(android.R.string.cancel) else null
            AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title).setPositiveButton(positiveButton)
                .setNegativeButton(negativeButton).setRequestCode(16061).build().show()
            break
        }
    }

    var directionView: DirectionView? = null
    var pendingVehicle: Vehicle? = null
    var vehicleType: VehicleType = VehicleType.BIKE

    /**
     * Runs once the SupportMapFragment requested in onCreateView has its map. It stores the map,
     * loads KML on the listed builds and seeds each filter button and layer from the stored map
     * plot. It then sets gestures and the raw style, picks the first camera position, fills the
     * card pager and registers the camera and click listeners.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        if (AppUtils.isBikeNiteroiBuild() || AppUtils.isBicicletarBuild() || AppUtils.isBikeBhBuild() || AppUtils.isBikeSantosBuild() || AppUtils.isBikeVitoriaBuild() || AppUtils.isBikesBuild() || AppUtils.isMaricaBuild() || AppUtils.isUfjfBuild()) {
            loadKmlForType(displayType)
        }

        // Each plot section below is dereferenced with !!, so a stored map plot that lacks a
        // section or its show flag throws a NullPointerException here. In each section, show sets
        // the button's visibility and nameFilter its label.
        val mapPlot = getPreferences().mapPlot
        val plot = mapPlot?.plot

        val kml = plot?.kml
        binding!!.fabKml.visibility = if (kml?.show!!) View.VISIBLE else View.GONE
        binding!!.fabKml.setLabelText(kml!!.nameFilter)
        // The KML, parking meter, POS and sensor sections read activated with !!, so it must be
        // present. A false value leaves the layer's flag off without calling applyFilter or
        // tinting the button.
        if (kml.activated != null) {
            kmlEnabled = kml.activated!!
        }
        if (kml.activated!!) {
            applyFilter(FilterType.KML)
            tintFabColor(kmlEnabled, binding!!.fabKml)
        }

        val meters = plot?.meters
        binding!!.fabParquimetro.visibility = if (meters?.show!!) View.VISIBLE else View.GONE
        binding!!.fabParquimetro.setLabelText(meters!!.nameFilter)
        if (meters.activated != null) {
            parquimetroEnabled = meters.activated!!
        }
        if (meters.activated!!) {
            applyFilter(FilterType.PARQUIMETRO)
            tintFabColor(parquimetroEnabled, binding!!.fabParquimetro)
        }

        val agent = plot?.agent
        binding!!.fabAgente.visibility = if (agent?.show!!) View.VISIBLE else View.GONE
        binding!!.fabAgente.setLabelText(agent!!.nameFilter)
        // The agent, bike and station sections accept a null activated. The flag then keeps its
        // default true, but nothing is plotted until the user taps the button.
        val agentActivated = agent.activated
        if (agentActivated != null) {
            agentEnabled = agentActivated
            if (agentActivated) {
                applyFilter(FilterType.AGENTE)
                tintFabColor(agentActivated, binding!!.fabAgente)
            }
        }

        val bike = plot?.bike
        binding!!.fabBike.visibility = if (bike?.show!!) View.VISIBLE else View.GONE
        binding!!.fabBike.setLabelText(bike!!.nameFilter)
        val bikeActivated = bike.activated
        if (bikeActivated != null) {
            bikeEnabled = bikeActivated
            if (bikeEnabled) {
                applyFilter(FilterType.BIKE)
                tintFabColor(bikeEnabled, binding!!.fabBike)
            }
        }

        val station = plot?.station
        binding!!.fabStation.visibility = if (station?.show!!) View.VISIBLE else View.GONE
        binding!!.fabStation.setLabelText(station!!.nameFilter)
        val stationActivated = station.activated
        if (stationActivated != null) {
            stationsEnabled = stationActivated
            if (stationsEnabled) {
                applyFilter(FilterType.STATIONS)
                tintFabColor(stationsEnabled, binding!!.fabStation)
            }
        }

        val pos = plot?.pos
        binding!!.fabPos.visibility = if (pos?.show!!) View.VISIBLE else View.GONE
        binding!!.fabPos.setLabelText(pos!!.nameFilter)
        if (pos.activated != null) {
            dialogShown = pos.activated!!
        }
        if (pos.activated!!) {
            applyFilter(FilterType.POS)
            tintFabColor(dialogShown, binding!!.fabPos)
        }

        val sensor = plot?.sensor
        binding!!.fabSensor.visibility = if (sensor?.show!!) View.VISIBLE else View.GONE
        binding!!.fabSensor.setLabelText(sensor!!.nameFilter)
        if (sensor.activated != null) {
            isSearching = sensor.activated!!
        }
        if (sensor.activated!!) {
            applyFilter(FilterType.SENSOR)
            tintFabColor(isSearching, binding!!.fabSensor)
        }

        // The map holds a single marker click listener; refreshStationMarkers sets this same one
        // again for each station it draws.
        googleMap.setOnMarkerClickListener(this)
        val uiSettings = googleMap.uiSettings

        // Rotate and tilt gestures on; my-location button and map toolbar off.
        uiSettings.isRotateGesturesEnabled = true
        uiSettings.isTiltGesturesEnabled = true
        uiSettings.isMyLocationButtonEnabled = false
        uiSettings.isMapToolbarEnabled = false

        // Map style is read from a raw JSON resource
        var mapStyle: MapStyleOptions? = null
        val styleContext = context
        if (styleContext != null) {
            // The style JSON is read into memory in 1 KB chunks, and both streams are closed
            // quietly either way; an IOException becomes a Resources.NotFoundException. Without a
            // context, mapStyle stays null, and setMapStyle(null) clears any custom style.
            val stream = styleContext.resources.openRawResource(2131886091)
            try {
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                try {
                    while (true) {
                        val read = stream.read(buffer, 0, 1024)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                } finally {
                    StreamUtils.closeQuietly(stream)
                    StreamUtils.closeQuietly(output)
                }
                val json = String(output.toByteArray(), Charsets.UTF_8)
                mapStyle = MapStyleOptions(json)
            } catch (e: IOException) {
                throw Resources.NotFoundException("Failed to read resource 2131886091: $e")
            }
        }
        googleMap.setMapStyle(mapStyle)

        // DirectionView needs a context, so context!! throws if the map arrives after detachment.
        // requestDirections does nothing until this is set.
        directionView = DirectionView(context!!, this)

        if (isSelecting) {
            val configuration = getPreferences().configuration
            // Missing configured coordinates fall back to 0.0, which sends the camera to latitude
            // 0, longitude 0.
            val location = LatLng(configuration.latitude ?: 0.0, configuration.longitude ?: 0.0)
            MapMarkerHelper.zoomTo(googleMap, location, zoomLevel)
        } else {
            val latLng = lastLatLng
            if (latLng != null) {
                MapMarkerHelper.zoomTo(googleMap, latLng, zoomLevel)
            }
        }

        // After each camera rest, onCameraIdle stores the centre in userLocation.
        this.googleMap?.setOnCameraIdleListener(this)

        if (AppUtils.isSantosBuild()) {
            // The heat map needs requireContext(), which throws if the fragment is detached when
            // this build's map arrives.
            heatMapOverlay = MapMarkerHelper.addHeatMap(requireContext(), this.googleMap!!, getPreferences().heatMap)
        }

        // Second call after onCreateView's; the adapter check inside keeps the pager on its
        // current card.
        setupViewPager()

        // Map listeners: camera move canceled, map click and camera move started
        val clickHandler = MapEventHandler(this, googleMap)
        // Three listener stubs are registered on the map, one call each. A RemoteException on any
        // of them stops the remaining registrations.
        try {
            val stub = MapListenerStub(clickHandler)
            googleMap.setOnCameraMoveCanceledListener(stub)
        } catch (e: RemoteException) {
            throw RemoteFailure(3, e)
        }
        val longClickHandler = MapEventHandler(this, googleMap)
        try {
            val stub = MapListenerStub(longClickHandler, 0.toByte())
            googleMap.setOnMapClickListener(stub)
        } catch (e: RemoteException) {
            throw RemoteFailure(3, e)
        }
        val mapListener = BluetoothActivityCallback(this, 0)
        try {
            val stub = MapListenerStub(mapListener)
            googleMap.setOnCameraMoveStartedListener(stub)
        } catch (e: RemoteException) {
            throw RemoteFailure(3, e)
        }

        // These builds start with the card buttons row hidden; onMarkerSelected may show it later
        // for a selected card.
        if (AppUtils.isMobfacilBuild() ||
            AppUtils.isBikeNiteroiBuild() ||
            AppUtils.isBicicletarBuild() ||
            AppUtils.isBikeSjcBuild() ||
            AppUtils.isBikeBhBuild() ||
            AppUtils.isBikeSantosBuild() || AppUtils.isBikeVitoriaBuild() ||
            AppUtils.isBikesBuild() ||
            AppUtils.isMaricaBuild() ||
            AppUtils.isBikeSanjaBuild() ||
            AppUtils.isPelotasBuild() ||
            AppUtils.isIntegraUfrjBuild() ||
            AppUtils.isCaraguatatubaBuild() ||
            AppUtils.isPetrolinaBuild() ||
            AppUtils.isZaePiracicabaBuild() ||
            AppUtils.isZaeSerraBuild()  ||
            AppUtils.isZaeCamacariBuild() ||
            AppUtils.isZaeBarueriBuild()  ||
            AppUtils.isZaePalmaresBuild() || AppUtils.isSantosBuild() || AppUtils.isCaruaruBuild() || AppUtils.isZaeAracajuBuild()
        ) {
            updateButtonsVisibility(false)
        }
    }

    /**
     * Stores the station answer and redraws. The full response is written as JSON under
     * PREF_KEY_STATIONS with apply(), which updates the in-memory preferences at once and writes
     * to disk in the background. The stored stations are then read back, kept through setMarkers
     * and drawn with station-number labels. onActivityResult also calls this method with the
     * stored response when the station list screen returns.
     */
    override fun onStationsLoaded(response: StationResponse) {
        val bikeStations = ArrayList<CytaDor>()

        val store = getPreferences()
        val prefs = store.mPrefs
        val editor = prefs.edit()
        editor.putString("PREF_KEY_STATIONS", store.gson.toJson(response))
        editor.apply()

        val stationData = getPreferences().stations.response
        if (stationData != null) {
            val stations = stationData.stations
            if (stations != null) {
                bikeStations.addAll(stations)
            }
        }

        // setMarkers is posted through runOnUiThread, so when this runs off the UI thread it may
        // land after refreshStationMarkers below. Without an activity the stations are not kept.
        activity?.runOnUiThread { setMarkers(bikeStations) }

        refreshStationMarkers(StationFilter.FILTER_BY_STATIONS)
    }

    /**
     * Handles a presenter error: the window takes touches again, and the loading state ends on the
     * main thread.
     */
    override fun onError(error: ErrorMessage) {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        GlobalScope.launch(Dispatchers.Main) {
            setLoading(false)
        }

        if ("ufjf" == "pelotas" ||
            "ufjf" == "bikesjc" ||
            "ufjf" == "integraufrj" ||
            "ufjf" == "bikesanja" ||
            "ufjf" == "mobfacil") {
            val message = error.message
            val userTitle = message.userTitle
            val userMessage = message.userMessage
            val action = message.action

            if (action != null) {
                if (action) {
                    if (pendingVehicle != null) {
                        val builder = AlertDialog.Builder(
                            requireContext()
                        )
                        builder.setTitle(userTitle)
                        builder.setMessage(userMessage)

                        if (message.actionRedirect == "OUTSIDE_AREA") {
                            builder.setPositiveButton(
                                getString(2131952750),
                                DialogClickListener(this, 0)
                            )
                        }

                        builder.setNegativeButton(
                            getText(2131952356),
                            DialogClickListener(this, 1)
                        )

                        builder.show()
                    }
                } else if (!userMessage.isNullOrEmpty() && !userMessage.equals(
                        "", ignoreCase = true
                    )
                ) {
                    val dialogContext = requireContext()
                    if (dialogContext == null) {
                        throw IllegalArgumentException("The context cannot be null.")
                    }
                    val icon = ContextCompat.getDrawable(requireContext(), 2131231026)
                    val title = getString(2131951678)
                    val positiveText = getString(2131952387)
                    val listener = MapDialogDismissListener(6)
                    val dialog = ErrorDialog(dialogContext)
                    dialog.initialize()
                    dialog.resetContent()
                    dialog.icon = icon
                    dialog.title = title
                    dialog.message = Html.fromHtml(userMessage)
                    dialog.positiveText = positiveText
                    dialog.prepareButtons()
                    dialog.prepareLayout()
                    dialog.listener = listener
                    dialog.cancelable = false
                    dialog.cancelableOnTouchOutside = false
                    if (isAdded) {
                        dialog.show()
                    }
                }
            }
        }
    }

    override fun setLoading(value: Boolean) {
        // This runs in the view lifecycle scope, so the work is cancelled when the view is
        // destroyed. No view (the stations answered after the user left the map's tab) or a null
        // binding makes it do nothing.
        (viewLifecycleOwnerLiveData.value ?: return).lifecycleScope.launch(Dispatchers.Main) {
            binding?.let { binding ->
                if (value) {
                    binding.btListStation.visibility = View.GONE
                    binding.linearLayout.visibility = View.GONE
                    if (zoomLevel != 18f) {
                        binding.searchStationButton.visibility = View.VISIBLE
                    }
                } else {
                    binding.btListStation.visibility = View.VISIBLE
                    binding.linearLayout.visibility = View.VISIBLE
                    binding.searchStationButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Answers a single-station request. The station is stored, and ChooseBikeActivity opens with
     * the reserve-or-take choice and the ticket chosen in onTicketsLoaded; the touch lock is
     * lifted first, as in onError.
     */
    override fun onReserveResponse(response : StationResponse) {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        getPreferences().saveStation(response)
        val intent = Intent(activity, ChooseBikeActivity::class.java)
        val bundle = Bundle().apply {
            putParcelable("RESERVAR_RETIRAR_STATION_BIKE", reserveStation)
            putParcelable("EXTRA_TICKET_TOKEN", ticket)
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onToggle(checked: Boolean) {

    }

    override fun onReleaseResponse(response: SelbeNoResponse) {

    }

    /**
     * Lets loadKmlForType decide about the KML progress bar on its first call only.
     */
    var hasLoadedKmlOnce: Boolean = false
    /**
     * The KML layer last added by loadKmlForType. clearMarkers removes it from the map, and the
     * next load replaces the reference.
     */
    var kmlLayer: KmlLayer? = null
    var primaryHandler: RequestPresenter2? = null
    var secondaryHandler: RequestPresenter2? = null
    var tertiaryHandler: RequestPresenter2? = null
    var mapShape: com.google.android.gms.maps.model.Polyline? = null
    // The host activity, which onCreateView keeps in mainActivity.
    val main: MainActivity get() = mainActivity!!
    /**
     * User from the last parking activation answer; its balance is shown in balanceText.
     */
    var currentUser: User? = null
    var _binding: FragmentMapBinding? = null
    var isMapLoaded: Boolean = false
    var isStationsLoaded: Boolean = false
    var isVehiclesLoaded: Boolean = false
    var isLocationRequested: Boolean = false
    var isCameraMoved: Boolean = false
    /**
     * The setter gets an explicit JVM name, so Java code calls setIsDialogShown.
     */
    @set:JvmName("setIsDialogShown") var isDialogShown: Boolean = false
    /**
     * Station markers from the last refreshStationMarkers run, in station order. Each refresh
     * removes them from the map and refills the list, and onMarkerClick finds a tapped marker's
     * index here.
     */
    val markers2 = ArrayList<Marker>()

    /**
     * Answers a parking activation. The user and vehicles are stored, and a flagged error is shown
     * in an OK dialog. The balance text is updated and the selected card's action buttons are
     * enabled again with white text. Finally the menu badges and the ticket-based vehicle list are
     * refreshed.
     */
    override fun onParkingActivated(response: ActivateParkingResponse) {

        val data = response.response

        if (data != null) {
            val user = data.user
            preferences.saveUser(user)

            val vehicles = data.vehicles
            preferences.saveVehicles(vehicles)

            val error = data.error

            if (error != null && error.show) {
                val dialog = AppUiHelper.createOkErrorDialog(
                    requireActivity(),
                    error,
                    this
                )

                if (this.isAdded) {
                    dialog.show()
                }
            }
        }


        val res = response.response
        if (res != null) {
            val user = res.user
            if (user != null) {
                currentUser = user

                binding!!.balanceText.text = user.balance
            }
        }


        val holder = binding!!.vpVehicle

        // The selected page's binding is looked up by selectedIndex. Only ActiveCarFrontBinding
        // and ParkingItemBinding pages get their buttons re-enabled; any other page type is left
        // as it is.
        val item = AttributeResolver.getChild(holder, selectedIndex) as ViewBinding?

        if (item is ActiveCarFrontBinding) {
            val btn = item.primaryAction
            btn.isEnabled = true
            btn.setTextColor(androidx.core.content.ContextCompat.getColor(btn.getContext(), R.color.color_white))

            val btn2 = item.secondaryAction
            btn2.isEnabled = true
            btn2.setTextColor(androidx.core.content.ContextCompat.getColor(btn2.getContext(), R.color.color_white))
        }
        if (item is ParkingItemBinding) {
            val btn3 = item.primaryAction
            btn3.isEnabled = true
            btn3.setTextColor(androidx.core.content.ContextCompat.getColor(btn3.getContext(), R.color.color_white))
        }

        // main reads mainActivity with !!, so this throws if onCreateView never ran.
        main.updateMenuBadges()
        updateTicketList()
    }

    /**
     * Shows the default error dialog only while the fragment is attached.
     */
    override fun onErrorReceived(error: ErrorMessage) {

        if (this.isAdded) {
            val dialog = AppUiHelper.createDefaultErrorDialog(
                requireActivity(),
                error
            )
            dialog.show()
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    override fun onConnectionSuspended(i: Int) {

    }

    // The vehicle pager: the page that comes to rest selects its card on the map.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) = onMarkerSelected(position, zoomLevel)

    override fun onPageScrollStateChanged(state: Int) {}

    // The gateway session: an error renews it (showError), a renewed one reloads the stations.
    override fun onSessionRefreshed(success: Boolean) {
        if (success) loadStations()
    }

    override fun onSessionError(errorMessage: String) = showError(errorMessage)

    // The filter layers: each plots its pins from the stored map plot (MapUpdateTask kinds 1 to 6);
    // the KML layer loads for the current display type.
    fun onCheckpoints(view: View?) = MapUpdateTask(this, 1).run()

    fun onShowStop(view: View?) = MapUpdateTask(this, 2).run()

    fun onFilterStation(view: View?) = MapUpdateTask(this, 3).run()

    fun onClearMap(view: View?) = MapUpdateTask(this, 4).run()

    fun onCommands(view: View?) = MapUpdateTask(this, 5).run()

    fun onFilterParquimetros(view: View?) = MapUpdateTask(this, 6).run()

    fun onRunKml() = MapUpdateTask(this, 7).run()

    // Redraws the station pins (station count labels) after the map was cleared.
    fun drawPins() = refreshStationMarkers(StationFilter.FILTER_BY_STATIONS)

    // The camera came to rest: the map's centre is taken as the user's chosen location.
    override fun onCameraIdle() {
        val map = googleMap
        // Without a map instance the stored userLocation stays as it was.
        if (map != null) {
            userLocation = map.cameraPosition.target
        }
    }

    // The station presenter's view calls: its loading state, errors and a single station's answer
    // go through the map's own handlers.
    override fun showLoading(show: Boolean) = setLoading(show)

    override fun onFailure(error: ErrorMessage) = onError(error)

    // The parking presenter's view calls (ending a parking, ws20): progress and errors.
    override fun showProgress(show: Boolean) = setLoading(show)

    override fun showError(error: ErrorMessage) = onErrorReceived(error)

    // The station a card asked a bike at: its bikes to choose from.
    override fun onStationSelected(station: StationResponse) = onReserveResponse(station)

    /**
     * Loads one KML overlay for the given type. On the first listed builds the text comes from the
     * bike project's kml; for BIKE, or on the second listed builds, it comes from the stored
     * station KML. Otherwise it comes from the map plot's bike kml on one build and from the
     * stored KML file on the rest. The text is encoded as UTF-8 into an in-memory stream, and any
     * missing piece gives a null stream, so nothing is drawn.
     */
    fun loadKmlForType(type: VehicleType) {
        val inputStream: ByteArrayInputStream? = if (
            AppUtils.isBikeNiteroiBuild() ||
            AppUtils.isBicicletarBuild() ||
            AppUtils.isBikeBhBuild() ||
            AppUtils.isBikeSantosBuild() ||
            AppUtils.isBikeVitoriaBuild() ||
            AppUtils.isBikesBuild() ||
            AppUtils.isMaricaBuild() ||
            AppUtils.isUfjfBuild()
        ) {

            val project = preferences.getBikeProject()
            val kml = project?.kml

            if (project != null && kml != null) {
                val body = kml.content

                if (body != null) {
                    val encoding = kotlin.text.Charsets.UTF_8
                    ByteArrayInputStream(body.toByteArray(encoding))
                } else {
                    null
                }
            } else {
                null
            }

        } else if (type == VehicleType.BIKE || AppUtils.isBikeSjcBuild() || AppUtils.isPelotasBuild() || AppUtils.isIntegraUfrjBuild() || AppUtils.isBikeSanjaBuild() || AppUtils.isMobfacilBuild()) {
            val file = preferences.getKmlStation()
            if (file != null) {
                val body = file.content
                if (body != null) {
                    val data = body.toByteArray(kotlin.text.Charsets.UTF_8)
                    ByteArrayInputStream(data)
                } else {
                    null
                }
            } else {
                null
            }
        } else if (type != VehicleType.BIKE) {
            if (AppUtils.isSaoJoseDosCamposBuild()) {
                val mapPlot = preferences.getMapPlot()
                val plot = mapPlot?.plot
                val bike = plot?.bike
                val kmlText = bike?.kml
                if (mapPlot != null && plot != null && bike != null && kmlText != null) {
                    val data = kmlText.toByteArray(kotlin.text.Charsets.UTF_8)
                    ByteArrayInputStream(data)
                } else {
                    null
                }
            } else {
                val kml = preferences.getKmlFile()
                if (kml != null) {
                    val body = kml.content
                    if (body != null) {
                        val data = body.toByteArray(kotlin.text.Charsets.UTF_8)
                        ByteArrayInputStream(data)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        } else {
            null
        }

        // Only the first call can show the KML progress bar; later calls never change its
        // visibility.
        if (!hasLoadedKmlOnce) {
            hasLoadedKmlOnce = true
            if ((
                !AppUtils.isBikeNiteroiBuild() ||
                AppUtils.isBicicletarBuild() ||
                !AppUtils.isBikeBhBuild() ||
                !AppUtils.isBikeSantosBuild() ||
                AppUtils.isBikeVitoriaBuild() ||
                AppUtils.isBikesBuild() ||
                AppUtils.isMaricaBuild() ||
                AppUtils.isUfjfBuild()
            ) && type != VehicleType.BIKE) {
                binding!!.kmlProgress.visibility = View.VISIBLE
            }
        }

        // KmlLayer parses the stream in its constructor, so malformed KML throws there and is only
        // logged. A null map returns before any layer is built.
        if (inputStream != null) {
            try {
                val map = googleMap ?: return

                // If the constructor throws, kmlLayer keeps its old value. If adding it throws,
                // kmlLayer already holds the new object.
                kmlLayer = KmlLayer(map, inputStream, context)

                kmlLayer?.addLayerToMap()

            } catch (e: Exception) {
                Log.e("KML", "Erro no kml", e)
            }
        }
    }

    /**
     * Draws a labelled marker for a vehicle in use, with the plate as the label. The Int parameter
     * named context is used as the drawable id of the icon background. A vehicle without usage
     * gets no marker, and usage.longitude!! throws when the longitude is missing.
     */
    fun addVehicleMarker(vehicle: Vehicle, context: Int) {
        if (vehicle.usage != null) {
            val displayLabel = vehicle.licensePlate ?: ""
            val vehicleLatLng = LatLng(vehicle.usage!!.latitude, vehicle.usage!!.longitude!!)
            val labelView = LayoutInflater.from(this.context).inflate(R.layout.parking_result_item, container, false) as TextView
            labelView.setText(displayLabel)
            val iconGen = IconGenerator(this.context)
            iconGen.setBackground(androidx.core.content.ContextCompat.getDrawable(requireActivity(), context))
            // The label view is the icon's content.
            iconGen.setContentView(labelView)
            val markerBitmap = iconGen.makeIcon()
            val markerOptions = MarkerOptions()
            markerOptions.position(vehicleLatLng)
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
            // Anchor (0.5, 1) puts the icon's bottom centre on the vehicle's position.
            markerOptions.anchor(0.5f, 1.toFloat())
            var marker: Marker? = null
            val m = googleMap
            if (m != null) {
                marker = m.addMarker(markerOptions)
            }
            // The marker is recorded only when a map existed to add it to.
            marker?.let { markerMap.put(displayLabel, it) }
        }
    }

    /**
     * Redraws every station marker, with a label chosen by the filter. Old markers are removed and
     * the list is cleared first, so a call with no stored stations leaves no station markers at
     * all. Each station gets the green base icon, then a label icon chosen by the filter's
     * ordinal, highlighted when its number matches selectedStation.
     */
    fun refreshStationMarkers(stationType: StationFilter) {
        val localMarkers = markers2
        try {
            localMarkers.forEach { it.remove() }
            localMarkers.clear()

            val stationResponse = preferences.getStationsData().response ?: return
            val stations = stationResponse.stations ?: return

            // Missing coordinates are drawn at 0.0, so a station without a position appears at
            // latitude 0, longitude 0.
            stations.forEach { station ->
                val position = LatLng(
                    station.latitude ?: 0.0,
                    station.longitude ?: 0.0
                )

                val map = googleMap
                val marker: Marker? = if (map != null) {
                    val markerOptions = MarkerOptions()
                    markerOptions.position(position)
                    map.addMarker(markerOptions)
                } else {
                    null
                }

                // The base icon is a mutable ARGB_8888 copy of the decoded drawable; each branch
                // below then replaces it with a label icon.
                marker?.setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(requireContext().resources, R.drawable.ic_marker_station_green)
                            .copy(Bitmap.Config.ARGB_8888, true)
                    )
                )

                // The label shown on the marker depends on the position of the station type
                when (stationType.ordinal) {

                    // Ordinal 0 labels with the station number, 1 with free spots, 2 with bike
                    // quantity and 3 with electric bike quantity. Example: station number 12 with
                    // 3 free spots under ordinal 1 gets label and title "3", while its tag and
                    // snippet stay "12".
                    0 -> {
                        if (selectedStation != null && station.number == selectedStation?.number) {
                            marker?.setIcon(
                                StationMarkers.labelIcon(
                                    requireActivity(),
                                    station,
                                    station.number.toString(),
                                    true
                                )?.let { BitmapDescriptorFactory.fromBitmap(it) }
                            )
                        } else {
                            marker?.setIcon(
                                StationMarkers.labelIcon(
                                    requireActivity(),
                                    station,
                                    station.number.toString(),
                                    false
                                )?.let { BitmapDescriptorFactory.fromBitmap(it) }
                            )
                        }

                        marker?.setTitle(station.number.toString())
                    }

                    1 -> {
                        if (selectedStation != null && station.number == selectedStation?.number) {
                            marker?.setIcon(
                                StationMarkers.labelIcon(
                                    requireActivity(),
                                    station,
                                    station.availableSpot.toString(),
                                    true
                                )?.let { BitmapDescriptorFactory.fromBitmap(it) }
                            )
                        } else {
                            marker?.setIcon(
                                StationMarkers.labelIcon(
                                    requireActivity(),
                                    station,
                                    station.availableSpot.toString(),
                                    false
                                )?.let { BitmapDescriptorFactory.fromBitmap(it) }
                            )
                        }

                        marker?.setTitle(station.availableSpot.toString())
                    }

                    2 -> {
                        if (selectedStation != null && station.number == selectedStation?.number) {
                            marker?.setIcon(
                                StationMarkers.labelIcon(
                                    requireActivity(),
                                    station,
                                    station.bikeQuantity.toString(),
                                    true
                                )?.let { BitmapDescriptorFactory.fromBitmap(it) }
                            )
                        } else {
                            marker?.setIcon(
                                StationMarkers.labelIcon(
                                    requireActivity(),
                                    station,
                                    station.bikeQuantity.toString(),
                                    false
                                )?.let { BitmapDescriptorFactory.fromBitmap(it) }
                            )
                        }

                        marker?.setTitle(station.bikeQuantity.toString())
                    }

                    3 -> {
                        if (selectedStation != null && station.number == selectedStation?.number) {
                            marker?.setIcon(
                                StationMarkers.labelIcon(
                                    requireActivity(),
                                    station,
                                    station.bikeEletricaQuantity.toString(),
                                    true
                                )?.let { BitmapDescriptorFactory.fromBitmap(it) }
                            )
                        } else {
                            marker?.setIcon(
                                StationMarkers.labelIcon(
                                    requireActivity(),
                                    station,
                                    station.bikeEletricaQuantity.toString(),
                                    false
                                )?.let { BitmapDescriptorFactory.fromBitmap(it) }
                            )
                        }

                        marker?.setTitle(station.bikeEletricaQuantity.toString())
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

                // An ordinal beyond 3 throws NoWhenBranchMatchedException before this point. The
                // catch below logs it and ends the loop, and markers already listed in markers2
                // stay on the map.
                if (marker != null) {
                    val tag = station.number.toString()
                    // Stores the station number as the marker's tag
                    marker.tag = tag
                }
                marker?.setSnippet(station.number.toString())

                // The map keeps one marker click listener, so setting it for each station still
                // leaves this fragment as the only listener.
                googleMap?.setOnMarkerClickListener(this@MapFragment)

                if (marker != null) {
                    localMarkers.add(marker)
                }
            }

        } catch (ex: Exception) {
            Log.e("ERROR", "Error ao montar o pinos ", ex)
        }
    }

    /**
     * Shows the stations information text, rendered from HTML, in a non-cancelable dialog with one
     * button. The dialog is built even when the fragment is detached but shown only while it is
     * attached.
     */
    override fun showInfoDialog() {
        val message: String = getString(R.string.dlg_stations_info_message)

        val context: Context? = requireContext()
        if (context == null) {
            throw IllegalArgumentException("The context cannot be null.")
        }

        val icon: Drawable? = androidx.core.content.ContextCompat.getDrawable(requireContext(), 2131231026)
        val title = getString(2131951678)
        val buttonText = getString(2131952387)

        val listener = MapDialogDismissListener(9)

        val dialog = ErrorDialog(context)
        dialog.initialize()
        dialog.resetContent()
        dialog.icon = icon
        dialog.title = title

        val message2 = Html.fromHtml(message)

        dialog.message = message2
        dialog.positiveText = buttonText
        dialog.prepareButtons()
        dialog.prepareLayout()
        dialog.listener = listener
        dialog.cancelable = false
        dialog.canceledOnTouchOutside = false

        if (isAdded) {
            dialog.show()
        }
    }

    /**
     * Asks the station presenter for stations. The id "0" loads all stations with a parameter set
     * of token, user ids, station id and position; any other id asks for that single station.
     * Nothing is sent without an active connection, and errors, including a null presenter, are
     * only logged.
     */
    fun sendStationRequest(stationId: String) {

        preferences.getUser()?.globalId?.let {
            userId = it
        }

        // This local userId shadows the field. It is the stored user id value, or the default one
        // when that value is empty, while finalUserId below is the field holding the global id.
        val userId =
            if (preferences.getUserIdValue() == "")
                preferences.getDefaultUserId()
            else
                preferences.getUserIdValue()

        val shortRToken = preferences.getTokenValue()

        val finalUserId = this.userId

        // With no last location, both coordinates are sent as "0.0".
        val latitude =
            lastLatLng?.latitude?.toString() ?: "0.0"

        val longitude =
            lastLatLng?.longitude?.toString() ?: "0.0"

        val params = ShortRequestParams(
            shortRToken,
            userId ?: "",
            finalUserId,
            stationId,
            latitude,
            longitude
        )

        try {
            val context = requireContext()
            val system =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val active = system.activeNetworkInfo

            if (active != null && active.isConnected) {
                // The id text is compared, not parsed, so only the exact text "0" means all
                // stations.
                if (stationId != "0") {
                    // One station is the one a card asks a bike at: its answer picks it (onStationSelected).
                    cytaDorPresenter!!.onClickedStation(CytaDor(stationId = stationId.toIntOrNull()))
                } else {
                    cytaDorPresenter!!.loadAllStations(params)
                }
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
        }
    }

    /**
     * Screen-language entries loaded by onVehicleModeSelected, which looks up dialog titles and
     * texts in them by name.
     */
    var screenLanguagesList: ArrayList<ScreenLanguages>? = null
    /**
     * onClick flips these together with dialogShown and isSearching, but applyFilter reads only
     * those two.
     */
    var posEnabled: Boolean = false
    var sensorEnabled: Boolean = false
    /**
     * Vehicle type from the fragment arguments, read in onCreate.
     */
    var _vehicleType: VehicleType = VehicleType.BIKE
    /**
     * Request code for the station list screen. When a result returns with it, onActivityResult
     * reloads the stations and focuses the returned station.
     */
    val stationRequestCode: Int = IntentKeys.REQUEST_CODE_BICYCLE
    /**
     * The trajectory line. clearTrajectory replaces both with an empty line, and the trajectory
     * button removes the polyline.
     */
    var polylineOptions: PolylineOptions? = null
    var polyline: Polyline? = null
    @set:JvmName("setLoadingFlag") var isLoading = false
    /**
     * The station selected before the current one, kept by onStationSelected.
     */
    var nearestStation: CytaDor? = null
    /**
     * Built by finishJourney and kept after sending.
     */
    lateinit var finishJourneyRequest: FinishJourneyRequest

    /**
     * Hands turn-by-turn navigation to the Google Maps app. The URI carries the destination and
     * the travel mode, for example google.navigation:q=-22.9,-43.2&mode= followed by the mode
     * text. When no activity resolves the intent, or no destination is set, a non-cancelable
     * dialog shows a message specific to each case.
     */
    fun openNavigation(mode: String) {
        val latLng = destination
        if (latLng != null) {
            val uri = "google.navigation:q=" + latLng.latitude + "," + latLng.longitude + "&mode=" + mode
            val intent = Intent("android.intent.action.VIEW", Uri.parse(uri))
            intent.setPackage("com.google.android.apps.maps")
            // resolveActivity returns null when nothing on the device can open the intent, so
            // startActivity is reached only when a handler exists.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
                return
            }
            // No app can handle the navigation intent
            val hostActivity: Context = activity ?: throw IllegalArgumentException("The context cannot be null.")
            val message = getString(2131951986)
            val errorDialog = ErrorDialog(hostActivity)
            errorDialog.initialize()
            errorDialog.resetContent()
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
        errorDialog.initialize()
        errorDialog.resetContent()
        errorDialog.title = hostActivity.getText(2131952590)
        errorDialog.message = message
        errorDialog.hideConfirmButton()
        errorDialog.hideCancelButton()
        errorDialog.cancelable = false
        errorDialog.cancelableOnTouchOutside = false
        errorDialog.show()
    }

    /**
     * Shows the notice text in a non-cancelable one-button dialog, with MapDialogDismissListener
     * kind 10 on confirm. The dialog is built regardless but shown only while attached.
     */
    override fun showNoticeDialog() {
        val messageHtml = getString(2131952693)
        val mContext = requireContext()
        val icon = ContextCompat.getDrawable(requireContext(), 2131231026)
        val title = getString(2131951678)
        val buttonText = getString(2131952387)
        val callback = MapDialogDismissListener(10)
        val errorDialog = ErrorDialog(mContext)
        errorDialog.initialize()
        errorDialog.resetContent()
        errorDialog.icon = icon
        errorDialog.title = title
        errorDialog.message = Html.fromHtml(messageHtml)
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

    /**
     * Every preference read goes through here. appPreferenceHelper is set in onCreateView, so any
     * earlier call throws a NullPointerException.
     */
    fun getPreferences(): PreferenceStore = appPreferenceHelper!!

    // The stored preferences, also read as preferences and preferenceHelper().
    val preferences: PreferenceStore @JvmName("preferencesStore") get() = getPreferences()
    fun preferenceHelper(): PreferenceStore = getPreferences()

    /**
     * Ends a journey for the given vehicle. The request carries the usage token text ("null" when
     * the vehicle has no usage), the user token or, when that is empty, the access token, and the
     * global id. It also says as "true" or "false" whether the user accepted finishing outside the
     * area. Without a connection nothing is sent and no message appears.
     */
    fun finishJourney(vehicle: Vehicle, accept: Boolean) {
        finishJourneyRequest = FinishJourneyRequest(
            mapOf(
                "usageToken" to (vehicle.usage?.usageToken.toString()),
                "userToken" to (if (getPreferences().userToken == "") getPreferences().accessToken else getPreferences().userToken).orEmpty(),
                "globalid" to userId,
                "hasUserAcceptedFinalizeOuterArea" to accept.toString()
            )
        )
        try {
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected = connectivityManager.activeNetworkInfo?.isConnected ?: false
            if (isConnected) {
                presenter.finishJourney(finishJourneyRequest)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
        }
    }

    /**
     * Starts location updates when fine location is granted; otherwise it asks for that permission
     * with request code 125. The AfterPermissionGranted annotation marks this method to run again
     * once code 125 is granted, and the granted path then starts updates. onConnected and
     * onActivityResult also call it.
     */
    @AfterPermissionGranted(125)
    @SuppressLint("InlinedApi")
    fun locationTask() {
        if (isAdded && context != null) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdates()
                return
            }
        }
        AppUtils.requestPermissionsFromFragment(this, getString(2131952481), 125, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun showError(throwable: String) {
        presenterSession.renewSession(getPreferences().refreshToken())
    }

    /**
     * The card adapter from lazyHelper, cast once on first access; setupViewPager,
     * onStationSelected and onMarkerSelected all go through it.
     */
    val mapHelper: CardPagerAdapter by lazy { lazyHelper.value as CardPagerAdapter }

    /**
     * Dispatches returning screens by request code. Code 1 with OK restarts location and recentres
     * on lastLatLng, and 122 or 125 with OK restart updates. The vehicle code reloads the
     * ticket-based list and returns the pager to the first card. The station list code reloads the
     * stations and later hands the chosen station to DispatchTask, and the message code shows the
     * returned HTML in a dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 16061 is the request code that onPermissionsDenied gives the app-settings dialog.
        if (requestCode == 16061) {
            Toast.makeText(
                context,
                "Location:\nLocation: %s",
                Toast.LENGTH_SHORT
            ).show()
        }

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

        if (requestCode == 122 || requestCode == 125) {
            if (resultCode == Activity.RESULT_OK) {
                requestLocationUpdates()
            }
        }

        if (requestCode == IntentKeys.REQUEST_CODE_VEHICLE && intent != null) {
            lastVehicle = intent.getParcelableExtra("vehicle")
            updateTicketList()
            try {
                // Any failure here, such as a null binding, is ignored so the rest of the result
                // handling still runs.
                binding!!.viewPager.currentItem = 0
            } catch (e: Exception) {
            }
        }

        if (requestCode == stationRequestCode) {
            // Re-saves and redraws the stored station response before the returned station is
            // looked at.
            onStationsLoaded(getPreferences().stationResponse)
            if (intent != null) {
                val station: CytaDor? = intent.getParcelableExtra("station")
                if (station != null) {
                    try {
                        val stationResponse = getPreferences().stationResponse
                        val response = stationResponse.data
                        response?.let {
                            val list = it.stations
                            list?.let {
                                // Handler() takes the current thread's looper, and DispatchTask
                                // kind 13 runs there one second later with the stored stations and
                                // the chosen station; failures before posting are ignored.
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
            val messageHtml = intent.getStringExtra(IntentKeys.EXTRA_MESSAGE) ?: ""

            // An absent or empty message shows nothing.
            if (messageHtml != "") {
                val mContext = requireContext()
                val iconResId = 2131231026
                val title = getString(2131951678)
                val buttonText = getString(2131952387)
                val htmlMessage = Html.fromHtml(messageHtml)

                val callback = MapDialogDismissListener(7)
                val errorDialog =
                    ErrorDialog(mContext)
                errorDialog.initialize()
                errorDialog.resetContent()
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

    /**
     * Handles the filter menu buttons, identified by view id. Layer buttons flip their flag, tint
     * the button and re-run applyFilter. The four label-mode buttons act as a radio group: one
     * button is lit, the station markers are redrawn with that label and the menu closes. The last
     * three buttons close the menu and then toggle the trajectory, open walking navigation or open
     * the station list.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // agent layer
            2131362413 -> {
                agentEnabled = !agentEnabled
                tintFabColor(agentEnabled, binding!!.fabAgente)
                applyFilter(FilterType.AGENTE)
            }
            // parking meter layer
            2131362421 -> {
                parquimetroEnabled = !parquimetroEnabled
                tintFabColor(parquimetroEnabled, binding!!.fabParquimetro)
                applyFilter(FilterType.PARQUIMETRO)
            }
            // stations layer
            2131362425 -> {
                stationsEnabled = !stationsEnabled
                applyFilter(FilterType.STATIONS)
                tintFabColor(stationsEnabled, binding!!.fabStation)
            }
            // bikes layer
            2131362414 -> {
                bikeEnabled = !bikeEnabled
                applyFilter(FilterType.BIKE)
                tintFabColor(bikeEnabled, binding!!.fabBike)
            }
            // POS layer
            2131362422 -> {
                // posEnabled and dialogShown flip together; the tint and applyFilter follow
                // dialogShown.
                posEnabled = !posEnabled
                dialogShown = !dialogShown
                tintFabColor(dialogShown, binding!!.fabPos)
                applyFilter(FilterType.POS)
            }
            // sensor layer
            2131362424 -> {
                // sensorEnabled and isSearching flip together; the tint and applyFilter follow
                // isSearching.
                sensorEnabled = !sensorEnabled
                isSearching = !isSearching
                tintFabColor(isSearching, binding!!.fabSensor)
                applyFilter(FilterType.SENSOR)
            }
            // KML layer
            2131362416 -> {
                kmlEnabled = !kmlEnabled
                tintFabColor(kmlEnabled, binding!!.fabKml)
                applyFilter(FilterType.KML)
            }
            // station markers show bike counts
            2131362418 -> {
                // Lights this button and dims the other three mode buttons, records the mode icon,
                // redraws the markers with FILTER_BY_BIKES labels and closes the menu.
                tintFabColor(true, binding!!.fabNumberBike)
                bikeCountFilterEnabled = false
                tintFabColor(bikeCountFilterEnabled, binding!!.fabNumberStation)
                vacationFilterEnabled = false
                tintFabColor(vacationFilterEnabled, binding!!.fabNumberVacation)
                tintFabColor(false, binding!!.fabEletric)
                menuIconRes = 2131231477
                refreshStationMarkers(StationFilter.FILTER_BY_BIKES)
                binding!!.fabMenu.close(true)
            }
            // station markers show station counts
            2131362419 -> {
                tintFabColor(false, binding!!.fabNumberBike)
                bikeCountFilterEnabled = true
                tintFabColor(bikeCountFilterEnabled, binding!!.fabNumberStation)
                vacationFilterEnabled = false
                tintFabColor(vacationFilterEnabled, binding!!.fabNumberVacation)
                tintFabColor(false, binding!!.fabEletric)
                menuIconRes = 2131231476
                refreshStationMarkers(StationFilter.FILTER_BY_STATIONS)
                binding!!.fabMenu.close(true)
            }
            // station markers show electric bikes
            2131362415 -> {
                tintFabColor(false, binding!!.fabNumberBike)
                bikeCountFilterEnabled = false
                tintFabColor(bikeCountFilterEnabled, binding!!.fabNumberStation)
                vacationFilterEnabled = false
                tintFabColor(vacationFilterEnabled, binding!!.fabNumberVacation)
                tintFabColor(true, binding!!.fabEletric)
                menuIconRes = 2131231127
                refreshStationMarkers(StationFilter.FILTER_BY_ELETRIC)
                binding!!.fabMenu.close(true)

            }
            // station markers show free positions
            2131362420 -> {
                tintFabColor(false, binding!!.fabNumberBike)
                bikeCountFilterEnabled = false
                tintFabColor(bikeCountFilterEnabled, binding!!.fabNumberStation)
                vacationFilterEnabled = true
                tintFabColor(vacationFilterEnabled, binding!!.fabNumberVacation)
                menuIconRes = 2131231475
                refreshStationMarkers(StationFilter.FILTER_BY_POSITIONS)
                binding!!.fabMenu.close(true)
            }
            // trajectory toggle
            2131362427 -> {
                binding!!.fabMenu.close(true)
                // isLoading holds the trajectory button state: true clears the trajectory, false
                // removes the existing polyline, and nothing happens when no polyline exists.
                isLoading = !isLoading
                tintFabColor(isLoading, binding!!.fabTraject)
                if (isLoading) {
                    clearTrajectory()
                } else {
                    polyline?.let {
                        try {
                            // takes the polyline off the map
                            it.remove()
                        } catch (e: RemoteException) {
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
                // The station list's result comes back to onActivityResult under
                // stationRequestCode.
                startActivityForResult(
                    Intent(
                        requireContext(),
                        CytaDorActivity::class.java
                    ), stationRequestCode
                )
            }
        }
    }

    /**
     * Registers the launcher for the Bluetooth scan permission and reads the optional vehicle
     * type, vehicle and ticket arguments. Each one is kept only when present, so an absent
     * argument leaves the field's default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate still happens before the fragment starts, as the Activity Result
        // API requires. The callback is empty, so a grant by itself triggers nothing.
        permissionLauncher2 = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }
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

    /**
     * Throws a NullPointerException if called before onCreateView sets cytaDorPresenter.
     */
    fun getSolbeZo(): SolbeZo {
        return this.cytaDorPresenter!!
    }

    /**
     * Assigned in onCreateView. onPause, onStop and onDestroyView clear their disposables, so
     * those calls throw UninitializedPropertyAccessException if the view was never created.
     */
    lateinit var presenterActivedVehicle: RequestPresenter2
    lateinit var presenterActivedPark: RequestPresenter2
    lateinit var presenterSelbeNo: RequestPresenter2
    lateinit var journeyPresenter: RequestPresenter2
    var mapItem: com.google.android.gms.maps.model.Marker? = null
    /**
     * Built in onCreateView with the location services API. onStart connects it and onStop
     * disconnects it, and a successful connection reaches onConnected.
     */
    var apiClient: GoogleApiClient? = null

    /**
     * The layout's SupportMapFragment (found by lazyStations on first access); the same instance
     * on every later access.
     */
    val mapFragmentLazy: Lazy<SupportMapFragment> = lazy { lazyStations.value as SupportMapFragment }

    /**
     * Builds the view and all collaborators. The layout is bound by hand, and the presenters are
     * created, replaced by injected ones and given this fragment as their view along with the
     * context. The method then asks for the map, builds the API client, reads the park marker
     * label and fills the pager; onMapReady continues once the map exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558593, container, false)

        // Binds the layout's views, remembering the id of the first one that is missing
        var missingId = 2131361969
        val parkingBinding: FragmentMapBinding? = run bind@{
            // Each lookup first records its id in missingId, so a failed lookup leaves behind the
            // id of the missing view. The guidelines and one layout are looked up only to check
            // that they exist.
            val actionImageButton = ViewFinder.findChildViewById<View>(view, 2131361969) as AppCompatImageButton? ?: return@bind null
            missingId = 2131361979
            val actionText = ViewFinder.findChildViewById<View>(view, 2131361979) as TextView? ?: return@bind null
            missingId = 2131361988
            val secondaryImageButton = ViewFinder.findChildViewById<View>(view, 2131361988) as AppCompatImageButton? ?: return@bind null
            missingId = 2131361992
            val confirmButton = ViewFinder.findChildViewById<View>(view, 2131361992) as Button? ?: return@bind null
            missingId = 2131362097
            val contentLayout = ViewFinder.findChildViewById<View>(view, 2131362097) as ConstraintLayout? ?: return@bind null
            val rootLayout = view as ConstraintLayout
            missingId = 2131362413
            val menuFab1 = ViewFinder.findChildViewById<View>(view, 2131362413) as FloatingActionButton? ?: return@bind null
            missingId = 2131362414
            val menuFab2 = ViewFinder.findChildViewById<View>(view, 2131362414) as FloatingActionButton? ?: return@bind null
            missingId = 2131362415
            val menuFab3 = ViewFinder.findChildViewById<View>(view, 2131362415) as FloatingActionButton? ?: return@bind null
            missingId = 2131362416
            val menuFab4 = ViewFinder.findChildViewById<View>(view, 2131362416) as FloatingActionButton? ?: return@bind null
            missingId = 2131362418
            val menuFab5 = ViewFinder.findChildViewById<View>(view, 2131362418) as FloatingActionButton? ?: return@bind null
            missingId = 2131362419
            val menuFab6 = ViewFinder.findChildViewById<View>(view, 2131362419) as FloatingActionButton? ?: return@bind null
            missingId = 2131362420
            val menuFab7 = ViewFinder.findChildViewById<View>(view, 2131362420) as FloatingActionButton? ?: return@bind null
            missingId = 2131362421
            val menuFab8 = ViewFinder.findChildViewById<View>(view, 2131362421) as FloatingActionButton? ?: return@bind null
            missingId = 2131362422
            val menuFab9 = ViewFinder.findChildViewById<View>(view, 2131362422) as FloatingActionButton? ?: return@bind null
            missingId = 2131362423
            val menuFab10 = ViewFinder.findChildViewById<View>(view, 2131362423) as FloatingActionButton? ?: return@bind null
            missingId = 2131362424
            val menuFab11 = ViewFinder.findChildViewById<View>(view, 2131362424) as FloatingActionButton? ?: return@bind null
            missingId = 2131362425
            val menuFab12 = ViewFinder.findChildViewById<View>(view, 2131362425) as FloatingActionButton? ?: return@bind null
            missingId = 2131362426
            val menuFab13 = ViewFinder.findChildViewById<View>(view, 2131362426) as FloatingActionButton? ?: return@bind null
            missingId = 2131362427
            val menuFab14 = ViewFinder.findChildViewById<View>(view, 2131362427) as FloatingActionButton? ?: return@bind null
            missingId = 2131362429
            val fabMenu = ViewFinder.findChildViewById<View>(view, 2131362429) as FloatingActionMenu? ?: return@bind null
            missingId = 2131362477
            ViewFinder.findChildViewById<View>(view, 2131362477) as Guideline? ?: return@bind null
            missingId = 2131362480
            ViewFinder.findChildViewById<View>(view, 2131362480) as Guideline? ?: return@bind null
            missingId = 2131362481
            ViewFinder.findChildViewById<View>(view, 2131362481) as Guideline? ?: return@bind null
            missingId = 2131362482
            ViewFinder.findChildViewById<View>(view, 2131362482) as Guideline? ?: return@bind null
            missingId = 2131362515
            val markerImage = ViewFinder.findChildViewById<View>(view, 2131362515) as ImageView? ?: return@bind null
            missingId = 2131362516
            val locationButton = ViewFinder.findChildViewById<View>(view, 2131362516) as AppCompatImageButton? ?: return@bind null
            missingId = 2131362694
            val profileImage = ViewFinder.findChildViewById<View>(view, 2131362694) as CircleImageView? ?: return@bind null
            missingId = 2131362784
            ViewFinder.findChildViewById<View>(view, 2131362784) as LinearLayout? ?: return@bind null
            missingId = 2131362792
            val includedView = ViewFinder.findChildViewById<View>(view, 2131362792) as View? ?: return@bind null
            // The app bar include must bind, but its binding is not kept.
            AppBarBinding.bind(includedView)
            missingId = 2131362947
            val progressBar = ViewFinder.findChildViewById<View>(view, 2131362947) as ProgressBar? ?: return@bind null
            missingId = 2131363409
            val titleText = ViewFinder.findChildViewById<View>(view, 2131363409) as TextView? ?: return@bind null
            missingId = 2131363529
            val subtitleText = ViewFinder.findChildViewById<View>(view, 2131363529) as TextView? ?: return@bind null
            missingId = 2131363531
            val parkMarkerLabel = ViewFinder.findChildViewById<View>(view, 2131363531) as TextView? ?: return@bind null
            missingId = 2131363632
            val statusText = ViewFinder.findChildViewById<View>(view, 2131363632) as TextView? ?: return@bind null
            missingId = 2131363715
            val dividerView = ViewFinder.findChildViewById<View>(view, 2131363715) as View? ?: return@bind null
            missingId = 2131363763
            val viewPager = ViewFinder.findChildViewById<View>(view, 2131363763) as ViewPager? ?: return@bind null
            FragmentMapBinding(
                rootLayout, actionImageButton, actionText, secondaryImageButton, confirmButton, contentLayout,
                menuFab1, menuFab2, menuFab3, menuFab4, menuFab5, menuFab6, menuFab7, menuFab8, menuFab9,
                menuFab10, menuFab11, menuFab12, menuFab13, menuFab14, fabMenu, markerImage, locationButton,
                profileImage, progressBar, titleText, subtitleText, parkMarkerLabel, statusText, dividerView,
                viewPager
            )
        }
        // Any missing view stops creation, and the exception names that view's resource.
        if (parkingBinding == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = parkingBinding
        this.container = container

        val builder = AppComponentBuilder()
        builder.appModule = ActivityModule(activity)

        val appComponent = builder.build()
        ticketPresenter = RequestPresenter2(12)
        cytaDorPresenter = SolbeZo()
        appPreferenceHelper = appComponent.providePreferenceHelper()

        presenterSession = SessionPresenterFactory.provide(appComponent.sessionPresenterProvider)

        presenterActivedVehicle = RequestPresenter2(1)
        presenterActivedPark = RequestPresenter2(14)
        presenterSelbeNo = RequestPresenter2(10)
        journeyPresenter = RequestPresenter2(9)

        // The assignments from here on replace journeyPresenter, cytaDorPresenter,
        // presenterActivedVehicle, ticketPresenter, presenterActivedPark and presenterSelbeNo;
        // the instances created just above are not kept.
        val injectedJourneyPresenter = RequestPresenter2(MapsInteractor())
        injectedJourneyPresenter.appPreferenceHelper = appComponent.providePreferenceHelper()
        journeyPresenter = injectedJourneyPresenter
        cytaDorPresenter = appComponent.provideTokenStore()
        val injectedVehiclePresenter = RequestPresenter2(GatewayErrorHandler(3))
        injectedVehiclePresenter.appPreferenceHelper = appComponent.providePreferenceHelper()
        presenterActivedVehicle = injectedVehiclePresenter
        ticketPresenter = appComponent.provideJobs()
        presenterActivedPark = appComponent.provideVehicleApi()
        val injectedSelbeNoPresenter = RequestPresenter2(ReleaseBikeInteractor())
        injectedSelbeNoPresenter.appPreferenceHelper = appComponent.providePreferenceHelper()
        presenterSelbeNo = injectedSelbeNoPresenter

        // The notification permission exists from Android 13 (Tiramisu) on, so it is requested
        // only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            postNotificationTask()
        }

        // The listed builds treat the map as bikes; every other build treats it as cars.
        vehicleType = if (AppUtils.isMobilityBuild() || AppUtils.isCapitalBikeBuild() || AppUtils.isCityBikeBuild() || AppUtils.isMetroBikeBuild() || AppUtils.isCoastBikeBuild() || AppUtils.isIslandBikeBuild() || AppUtils.isBikesBuild() || AppUtils.isTownBikeBuild() || AppUtils.isCampusBikeBuild()) {
            VehicleType.BIKE
        } else {
            VehicleType.CAR
        }

        // A stored popup with a non-empty url opens PopupDialog over the map.
        if (preferenceHelper().popup?.url?.isNotEmpty() == true) {
            PopupDialog().show(requireFragmentManager().beginTransaction(), "dialog")
        }

        // A configuration without mapZoom keeps the default 18.
        zoomLevel = preferenceHelper().configuration.mapZoom ?: 18F
        // The first access to mapFragmentLazy finds the map fragment; getMapAsync later calls
        // onMapReady on the main thread.
        mapFragmentLazy.value.getMapAsync(this)

        locationRequest = LocationRequest()

        // Builds the Google API client for the location services
        val context = context
        if (context != null) {
            apiClient = GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
        }

        // The journey presenter serves finishJourney, loadVehicles and the outside-area request,
        // so it reports back to this fragment.
        journeyPresenter.view = this
        journeyPresenter.context = requireContext()
        // Kind 1 keeps its interactor in view and reads the map from interactor; kind 14 keeps its
        // interactor in view and reads the screen from pendingRequest.
        presenterActivedVehicle.interactor = this
        presenterActivedVehicle.context = requireContext()
        presenterActivedPark.pendingRequest = this
        presenterActivedPark.context = requireContext()
        presenterSelbeNo.view = this
        presenterSelbeNo.context = requireContext()
        presenterSession.view = this
        presenterSession.attach(requireContext())
        cytaDorPresenter!!.view = this
        cytaDorPresenter!!.context = requireContext()
        ticketPresenter!!.attachView(this)
        ticketPresenter!!.attachContext(requireContext())

        mainActivity = activity as MainActivity

        // Only an entry keyed PARK_MARKER_LABEL changes the label; otherwise the layout's own text
        // stays.
        val languages = preferenceHelper().screenLanguages
        if (languages != null) {
            val screenLanguages = languages.find {
                it.key == "PARK_MARKER_LABEL"
            }
            this.screenLanguages = screenLanguages
            if (screenLanguages != null) {
                binding!!.parkMarkerLabel.text = this.screenLanguages?.text
            }
        }

        // Fills the pager before the map exists; onMapReady calls this again.
        setupViewPager()

        return binding!!.root
    }

    /**
     * The location callback whose updates onPause removes.
     */
    var listener: LocationCallbackHandler? = null
    /**
     * The last ErrorDialog kept by onVehicleModeSelected; onPause cancels it.
     */
    private var currentDialog: ErrorDialog? = null
    /**
     * A cancelled java.util.Timer cannot schedule again. So onResume creates a new one each time,
     * and onPause and onDestroyView cancel and purge it.
     */
    private var refreshTimer: Timer? = null
    private var firstLoadDone = false

    /**
     * Stops the periodic refreshes and drops the vehicle presenter's subscriptions before the view
     * goes. The cast throws if its disposables are not a DisposableBag.
     */
    override fun onDestroyView() {
        refreshTimer?.apply {
            cancel()
            purge()
        }

        (presenterActivedVehicle.disposables as DisposableBag).clear()
        super.onDestroyView()
    }

    /**
     * Stops location updates and sets the client, request and callback to null so onResume
     * rebuilds them. It also cancels the refresh timer and any kept dialog, and clears three
     * presenters' subscriptions.
     */
    override fun onPause() {
        super.onPause()
        val fusedLocationProviderClient = locationClient
        if (fusedLocationProviderClient != null) {
            // Stop location updates for the registered callback
            listener?.let { callback ->
                fusedLocationProviderClient.removeLocationUpdates(callback)
                this.listener = null
            }
        }
        this.locationClient = null
        this.locationRequest = null
        this.listener = null
        refreshTimer?.apply {
            cancel()
            purge()
        }
        currentDialog?.let { it.cancel() }

        (presenterActivedPark.disposables as DisposableBag).clear()
        (presenter.disposables as DisposableBag).clear()
        (presenterActivedVehicle.disposables as DisposableBag).clear()
    }

    /**
     * After the framework's own handling, passes the results to AppUtils.invokePermissionCallbacks
     * with this fragment.
     */
    override fun onRequestPermissionsResult(

        requestCode: Int,

        permissions: Array<String>,

        grantResults: IntArray

    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        AppUtils.invokePermissionCallbacks(requestCode, permissions, grantResults, this)
    }

    /**
     * Refreshes the screen on each resume. The label mode resets to station numbers, the markers
     * and the ticket-based list are redrawn, and Google Play services is checked. A session starts
     * when the application cache is empty, the refresh timer restarts and the ViewModel observers
     * are attached again. Finally the user name is shown and location updates resume with a fresh
     * client and request.
     */
    override fun onResume() {
        super.onResume()
        bikeCountFilterEnabled = true
        vacationFilterEnabled = false

        tintFabColor(false, binding!!.fabNumberBike)
        tintFabColor(bikeCountFilterEnabled, binding!!.fabNumberStation)
        tintFabColor(vacationFilterEnabled, binding!!.fabNumberVacation)

        refreshStationMarkers(StationFilter.FILTER_BY_STATIONS)
        updateTicketList()

        // Make sure Google Play services are available, otherwise offer to install them
        activity?.let { activity ->
            val availability = GoogleApiAvailability.getInstance()
            val status = availability.isGooglePlayServicesAvailable(activity)
            // 0 is ConnectionResult.SUCCESS. For any other status, a resolvable error shows the
            // services dialog with request code 2404. Whether or not the error is resolvable, the
            // Play services store listing then opens, through the web page when no market app
            // handles the link.
            if (status != 0) {
                if (availability.isUserResolvableError(status)) {
                    val dialog: Dialog? = availability.getErrorDialog(activity, status, 2404, null)
                    dialog?.show()
                }
                context?.let { context ->

                    try {
                        context.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("market://details?id=com.google.android.gms")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        context.startActivity(
                            Intent(
                                "android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")
                            )
                        )
                    }

                }
            }
        }

        // A null or empty cache starts a session with the stored token.
        if (PlataformaMobcApplication.cache.orEmpty().isEmpty()) presenterSession.startSession(
            preferences.getToken()
        )
        val timerTask = MapRefreshTask(this, 0)
        refreshTimer = Timer()
        // Refresh every 10 minutes on these builds, every 30 seconds otherwise
        if (AppUtils.isRefreshThrottled() || AppUtils.isReducedPolling() || AppUtils.isLowDataMode() || AppUtils.isBatterySaverBuild() || AppUtils.isOfflineFirstBuild() || AppUtils.isStaticStationsBuild() || AppUtils.isSlowNetworkBuild() || AppUtils.isLimitedUpdatesBuild()) {
            // Both schedules wait 1000 ms before the first MapRefreshTask run, then repeat every
            // 600000 ms or every 30000 ms.
            refreshTimer?.schedule(timerTask, 1000, 60 * 10 * 1000)
        } else {
            refreshTimer?.schedule(timerTask, 1000, 30 * 1000)
        }
        val viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]

        viewModel.apply {
            // Removing before observing keeps one observer of each kind across resumes; the owner
            // is the fragment, not its view lifecycle.
            tickets.removeObservers(this@MapFragment)
            errors.removeObservers(this@MapFragment)
            tickets.observe(this@MapFragment, HistoryObserver(this@MapFragment, 0))
            errors.observe(this@MapFragment, HistoryObserver(this@MapFragment, 1))
        }
        if (preferences.user != null) {
            preferences.user?.let { loggedUser ->
                user = loggedUser
                binding!!.textUserInfo.apply {
                    text = loggedUser.name
                    // The name is visible only when showName is true; null counts as hidden.
                    visibility = when (loggedUser.showName == true) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
                }
                // Only user type 2 changes isEnabled. Other types leave it as it was.
                when (loggedUser.userType) {
                    2 -> binding!!.textUserInfo.isEnabled = false
                }
            }
        }
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        }
        if (locationRequest == null) {
            locationRequest = LocationRequest()
        }
        requestLocationUpdates()
    }

    override fun onStart() {
        super.onStart()
        // Connects the Google API client
        apiClient?.connect()
    }

    override fun onStop() {
        // Disconnecting mirrors onStart, and the journey and vehicle presenters' subscriptions are
        // dropped while the fragment is stopped.
        apiClient?.disconnect()
        (presenter.disposables as DisposableBag).clear()
        (presenterActivedVehicle.disposables as DisposableBag).clear()
        super.onStop()
    }

	/**
	 * Set by onTabChanged; the tab size it receives is not kept.
	 */
	var tabChanged = false
	/**
	 * The markers applyFilter hides when the stations layer is off.
	 */
	val stationMarkers = ArrayList<Any>()

	/**
	 * Wires the filter controls once the view exists. It colours the menu for night mode and sets
	 * the toggle buttons for parking meters, stations, checkpoints and KML, plus the tour and
	 * feedback buttons. It also sets the filter labels from stored languages, each filter button's
	 * visibility per build and the menu icon animation. Last, it shows the stored action message
	 * when one is flagged.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val night =
			(requireActivity().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
		if (night) {
			binding!!.famFilter.menuButtonColorNormal =
				ContextCompat.getColor(requireContext(), R.color.black_600)
		}
		// Both branches run the same parking meter task; only the flag and the tint record which
		// state the tap moved to.
		binding!!.btnParquimetros.setOnClickListener { view1: View? ->
			if (parquimetroEnabled) {
				onFilterParquimetros(null)
				parquimetroEnabled = false
				tintFabColor(false, binding!!.btnParquimetros)
			} else {
				onFilterParquimetros(null)
				parquimetroEnabled = true
				tintFabColor(true, binding!!.btnParquimetros)
			}
		}
		binding!!.btnStations.setOnClickListener { view1: View? ->
			if (stationsEnabled) {
				onFilterStation(null)
				stationsEnabled = false
				tintFabColor(false, binding!!.btnStations)
			} else {
				onFilterStation(null)
				stationsEnabled = true
				tintFabColor(true, binding!!.btnStations)
			}
		}
		binding!!.btnCheckpoints.visibility =
			if (AppUtils.isCheckpointBuild() || AppUtils.isHiddenStationMapBuild() || AppUtils.isTintedCheckpointBuild() || AppUtils.isBikeRouteBuild() || AppUtils.isCytaDorBuild() || AppUtils.isBikeNetworkBuild() || AppUtils.isBikeFleetBuild() || AppUtils.isBikePointBuild() || AppUtils.isReducedFilterBuild()) View.VISIBLE else View.GONE
		// The checkpoint tap always runs the task, and sets bikeEnabled false only when it was
		// true.
		binding!!.btnCheckpoints.setOnClickListener { view1: View? ->
			if (bikeEnabled) {
				onCheckpoints(null)
				bikeEnabled = false
			} else {
				onCheckpoints(null)
			}
		}
		binding!!.btnCheckpoints.setColorFilter(
			ContextCompat.getColor(requireContext(), R.color.red_lite),
			PorterDuff.Mode.LIGHTEN
		)
		if (AppUtils.isTintedCheckpointBuild() || AppUtils.isCheckpointBuild() || AppUtils.isHiddenStationMapBuild() || AppUtils.isCytaDorBuild() || AppUtils.isBikeFleetBuild() || AppUtils.isBikeNetworkBuild()) {
			// A view keeps one click listener, so on these builds this replaces the listener set
			// above with the same behaviour.
			binding!!.btnCheckpoints.setOnClickListener { view1: View? ->
				if (bikeEnabled) {
					onCheckpoints(null)
					bikeEnabled = false
				} else {
					onCheckpoints(null)
				}
			}
		}
		if (AppUtils.isTintedCheckpointBuild()) {
			binding!!.btnCheckpoints.setColorFilter(
				ContextCompat.getColor(requireContext(), R.color.red_lite),
				PorterDuff.Mode.LIGHTEN
			)
		}
		// The KML button does nothing while kmlEnabled is false.
		binding!!.btnKml.setOnClickListener { view1: View? ->
			if (kmlEnabled) {
				onRunKml()
			}
		}
		// showTour true adds the AR cube icon; false or null removes every compound drawable.
		val showTourBtn = getPreferences().settings.showTour
		if (showTourBtn == true) {
			binding!!.btnTour.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_ar_cube, 0, 0, 0)
		} else {
			binding!!.btnTour.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
		}
		binding!!.btnTour.setOnClickListener { v: View ->
			val i = Intent(requireContext(), ArActivity::class.java)
			startActivity(i)
		}
		binding!!.btnFeedback.setOnClickListener { v: View ->
			val i = Intent(requireContext(), FeedbackActivity::class.java)
			startActivity(i)
		}
		// A missing language entry leaves the matching label text null.
		val station_map = AppUiHelper.getLanguage(getPreferences(), LanguageKey.BIKE_FILTER_STATION_MAP)
		val point_map = AppUiHelper.getLanguage(getPreferences(), LanguageKey.BIKE_FILTER_ROUTE_MAPS)
		val route = AppUiHelper.getLanguage(getPreferences(), LanguageKey.BIKE_FILTER_ROUTE)
		val station = AppUiHelper.getLanguage(getPreferences(), LanguageKey.BIKE_FILTER_STATION)
		val number = AppUiHelper.getLanguage(getPreferences(), LanguageKey.BIKE_FILTER_STATION_NUMBER)
		val available = AppUiHelper.getLanguage(getPreferences(), LanguageKey.BIKE_FILTER_AVAILABLE_BIKE)
		val position = AppUiHelper.getLanguage(getPreferences(), LanguageKey.BIKE_FILTER_POSITION)
		val electrical = AppUiHelper.getLanguage(getPreferences(), LanguageKey.BIKE_FILTER_ELETRICAL_BIKE)
		binding!!.fabStationMap.labelText = station_map?.text
		binding!!.fabRouteMaps.labelText = point_map?.text
		binding!!.fabRoute.labelText = route?.text
		binding!!.fabStation.labelText = station?.text
		binding!!.fabPosition.labelText = position?.text
		binding!!.fabStationNumber.labelText = number?.text
		binding!!.fabAvailableBike.labelText = available?.text
		binding!!.fabElectricBike.labelText = electrical?.text
		// There are three visibility layouts. Builds outside the list see the full menu without
		// the two toggle buttons, and the reduced-filter build hides most menu entries. The other
		// listed builds show the station and route entries, with the station map entry hidden on
		// one build.
		if (!(AppUtils.isBikeNetworkBuild() || AppUtils.isTintedCheckpointBuild() || AppUtils.isBikeFilterBuild() || AppUtils.isBikeRouteBuild() || AppUtils.isBikePointBuild() || AppUtils.isCytaDorBuild() || AppUtils.isBikeFleetBuild() || AppUtils.isStationFilterBuild() || AppUtils.isReducedFilterBuild())) {
			binding!!.famFilter.visibility = View.VISIBLE
			binding!!.btnParquimetros.visibility = View.GONE
			binding!!.btnStations.visibility = View.GONE
		} else if (AppUtils.isReducedFilterBuild()) {
			binding!!.famFilter.visibility = View.VISIBLE
			binding!!.btnParquimetros.visibility = View.GONE
			binding!!.btnStations.visibility = View.GONE
			binding!!.fabParking.visibility = View.GONE
			binding!!.fabAgents.visibility = View.GONE
			binding!!.fabCheckpoints.visibility = View.GONE
			binding!!.fabRouteMaps.visibility = View.GONE
			binding!!.fabStationMap.visibility = View.GONE
			binding!!.fabBikeStop.visibility = View.GONE
			binding!!.fabVehicles.visibility = View.GONE
			binding!!.fabRoute.visibility = View.GONE
			binding!!.fabStation.visibility = View.GONE
			binding!!.fabPosition.visibility = View.GONE
			binding!!.fabStationNumber.visibility = View.GONE
			binding!!.fabAvailableBike.visibility = View.GONE
		} else {
			binding!!.famFilter.visibility = View.VISIBLE
			binding!!.btnParquimetros.visibility = View.GONE
			binding!!.btnStations.visibility = View.GONE
			binding!!.fabParking.visibility = View.GONE
			binding!!.fabAgents.visibility = View.GONE
			binding!!.fabCheckpoints.visibility = View.GONE
			binding!!.fabRouteMaps.visibility = View.VISIBLE
			binding!!.fabStationMap.visibility = if (AppUtils.isHiddenStationMapBuild()) View.GONE else View.VISIBLE
			binding!!.fabBikeStop.visibility = View.GONE
			binding!!.fabVehicles.visibility = View.GONE
			binding!!.fabRoute.visibility = View.VISIBLE
			binding!!.fabStation.visibility = View.VISIBLE
			binding!!.fabPosition.visibility = View.VISIBLE
			binding!!.fabStationNumber.visibility = View.VISIBLE
			binding!!.fabAvailableBike.visibility = View.VISIBLE
		}
		// The electric bikes entry shows only when the setting is exactly TRUE; null hides it.
		binding!!.fabElectricBike.visibility =
			if (java.lang.Boolean.TRUE == getPreferences().settings.electricBikes) View.VISIBLE else View.GONE
		// Hiding without animation and then showing with it makes the menu button animate in each
		// time the view is created.
		binding!!.famFilter.hideMenuButton(false)
		binding!!.famFilter.showMenuButton(true)
		binding!!.famFilter.setClosedOnTouchOutside(true)
		binding!!.fabCheckpoints.setOnClickListener(this)
		binding!!.fabClearFilters.setOnClickListener(this)
		binding!!.fabParking.setOnClickListener(this)
		binding!!.fabBikeStop.setOnClickListener(this)
		binding!!.fabAgents.setOnClickListener(this)
		binding!!.fabVehicles.setOnClickListener(this)
		binding!!.fabStationMap.setOnClickListener(this)
		binding!!.fabElectricBike.setOnClickListener(this)
		binding!!.fabStationNumber.setOnClickListener(this)
		binding!!.fabPosition.setOnClickListener(this)
		binding!!.fabAvailableBike.setOnClickListener(this)
		binding!!.fabStation.setOnClickListener(this)
		binding!!.fabRoute.setOnClickListener(this)
		binding!!.fabRouteMaps.setOnClickListener(this)
		// The location button recentres the camera, the profile picture opens the profile, the list button the station list,
		// the action button buys credits and the secondary button draws the walking route to the selected place.
		binding!!.locationButton.setOnClickListener(MapClickListener(this, 1))
		binding!!.profileImage.setOnClickListener(MapClickListener(this, 4))
		binding!!.btListStation.setOnClickListener(MapClickListener(this, 6))
		binding!!.actionImageButton.setOnClickListener(MapClickListener(this, 0))
		binding!!.secondaryImageButton.setOnClickListener(MapClickListener(this, 3))
		// Shrinks the menu icon and lets it overshoot back when the filter menu toggles
		val famFilter = binding!!.famFilter
		val set = AnimatorSet()
		val scaleOutX = ObjectAnimator.ofFloat(famFilter.menuIconView, "scaleX", 1.0f, 0.2f)
		val scaleOutY = ObjectAnimator.ofFloat(famFilter.menuIconView, "scaleY", 1.0f, 0.2f)
		val scaleInX = ObjectAnimator.ofFloat(famFilter.menuIconView, "scaleX", 0.2f, 1.0f)
		val scaleInY = ObjectAnimator.ofFloat(famFilter.menuIconView, "scaleY", 0.2f, 1.0f)
		// Worked timing: the icon shrinks to 20% in 50 ms, then grows back over 150 ms,
		// overshooting with tension 2.0 before it settles at full size.
		scaleOutX.duration = 50L
		scaleOutY.duration = 50L
		scaleInX.duration = 150L
		scaleInY.duration = 150L
		scaleInX.addListener(MenuIconAnimatorListener(famFilter, 4))
		set.play(scaleOutX).with(scaleOutY)
		set.play(scaleInX).with(scaleInY).after(scaleOutX)
		set.interpolator = OvershootInterpolator(2.0f)
		famFilter.setIconToggleAnimatorSet(set)
		menuIconRes = R.drawable.sn_se_icon
		// Each step of the stored info may be missing. The dialog is built only when the message
		// exists and its action is true.
		val info = getPreferences().info()
		if (info != null) {
			val act = info.data
			if (act != null) {
				val messageAction = act.actionMessage
				if (messageAction != null) {
					val message = messageAction.message
					if (message != null) {
						if (message.action == true) {
							try {
								val m = ErrorMessage(
									messageAction.isError,
									messageAction.show,
									messageAction.message ?: Message()
								)
								val f: ErrorDialog
								// hasCancelButton picks the cancelable builder; the listener is
								// attached only when the dialog is actually shown.
								if (messageAction.hasCancelButton) f =
									AppUiHelper.createCancelableDialog(requireActivity(), m) else f =
									AppUiHelper.createDialog(requireActivity(), m)
								if (isAdded) {
									f.listener = MessageDismissListener(messageAction, this)
									f.show()
								}
							} catch (e: Exception) {
								Log.e("Plataforma", "Error: ", e)
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Lit buttons get buttonColor and dim ones white; requireContext throws when the fragment is
	 * detached.
	 */
	fun tintFabColor(isEnable: Boolean, view: FloatingActionButton) {
		if (isEnable) view.colorNormal =
			ContextCompat.getColor(requireContext(), R.color.buttonColor) else view.colorNormal =
			ContextCompat.getColor(requireContext(), R.color.white)
	}

	/**
	 * Requests POST_NOTIFICATIONS with request code 126 when it is missing. The annotation marks
	 * this method to run again after that code is granted, and the permission check then finds it
	 * and does nothing.
	 */
	@pub.devrel.easypermissions.AfterPermissionGranted(126)
	@SuppressLint("InlinedApi")
	fun postNotificationTask() {
		if (!AppUtils.hasPermissions(
				requireContext(),
				Manifest.permission.POST_NOTIFICATIONS,
				Manifest.permission.POST_NOTIFICATIONS
			)
		) {
			AppUtils.requestPermissionsFromFragment(
				this,
				getString(R.string.notifications_permission_required),
				126,
				Manifest.permission.POST_NOTIFICATIONS
			)
		}
	}

	/**
	 * A refresh reloads the stations; the orientation argument is not used.
	 */
	override fun onRefresh(orientation: Boolean) {
		loadStations()
	}

	/**
	 * Plots or hides one layer according to its flag. An enabled layer runs its MapUpdateTask
	 * through runOnUiThread, which runs at once when already on the UI thread, and nothing happens
	 * without an activity. A disabled layer hides its marker list. Example: turning parking meters
	 * off hides nearbyList, and turning them on runs kind 6.
	 */
	fun applyFilter(type: FilterType) {
		when (type) {
			FilterType.BIKE -> if (bikeEnabled) {
				activity?.runOnUiThread { onCheckpoints(null) }
			}
			else {
				MapDialogDismissListener.hideMarkers(bikeMarkers)
			}
			FilterType.PARQUIMETRO -> if (parquimetroEnabled) {
				activity?.runOnUiThread { onFilterParquimetros(null) }
			}
			else {
				MapDialogDismissListener.hideMarkers(nearbyList)
			}
			FilterType.AGENTE -> if (agentEnabled) {
				activity?.runOnUiThread {
					try { onCommands(null)
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}
			else {
				MapDialogDismissListener.hideMarkers(routeItems)
			}
			FilterType.KML -> if (kmlEnabled) {
				activity?.runOnUiThread { onRunKml() }
			}
			else {
				MapDialogDismissListener.hideMarkers(positionItems)
			}
			FilterType.POS -> if (dialogShown) {
				activity?.runOnUiThread { onShowStop(null) }
			}
			else {
				MapDialogDismissListener.hideMarkers(carMarkers)
			}
			// When the sensor layer is on, it runs the clear-map task and, on the listed builds,
			// redraws the station pins; when it is off, clearMarkers removes the KML layer.
			FilterType.SENSOR -> if (isSearching) {
				activity?.runOnUiThread {
					onClearMap(null)
					if (AppUtils.isTintedCheckpointBuild() || AppUtils.isHiddenStationMapBuild() || AppUtils.isCheckpointBuild() || AppUtils.isCytaDorBuild() || AppUtils.isBikeFleetBuild() || AppUtils.isBikeNetworkBuild()) {
						drawPins()
					}
				}
			}
			else {
				clearMarkers()
			}
			FilterType.STATIONS -> if (stationsEnabled) {
				activity?.runOnUiThread { onFilterStation(null) }
			}
			else {
				MapDialogDismissListener.hideMarkers(stationMarkers)
			}
		}
	}

	override fun onTabChanged(size: Int) {
		tabChanged = true
	}

    /**
     * Built by loadStations for the active vehicle request.
     */
    lateinit var activeVehicleParams: TrackingParams
    var stationMapLayer: KmlLayer? = null

    /**
     * Reloads the map data. The listed builds only ask for all stations. Other builds ask for all
     * stations on the first station flavor, then for active vehicles. That request sends the
     * central code, the token (the default one when the stored token is empty), the global id and
     * the camera centre, with "0.0" for both coordinates before the first camera idle. Nothing is
     * sent without a connection.
     */
    fun loadStations() {
        if (AppUtils.isAlphaBuild() || AppUtils.isBetaBuild() || AppUtils.isGammaBuild() || AppUtils.isDeltaBuild()
            || AppUtils.isEpsilonBuild() || AppUtils.isZetaBuild() || AppUtils.isEtaBuild() || AppUtils.isThetaBuild()
        ) {

            sendStationRequest("0")

        } else {
            // A station build's pins and cards are its stations: they are asked (ws41) beside the
            // active vehicles.
            if (AppUtils.isFirstStationFlavor()) sendStationRequest("0")

            var user: User?
            user = getPreferences().getUser()
            user?.globalId?.let {
                userId = it
            }

            val token = if (getPreferences().getToken() == "") getPreferences().getDefaultToken() else getPreferences().getToken()

            val centralCode = getPreferences().getCentralCode()

            val latitude: String
            val longitude: String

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

            activeVehicleParams = TrackingParams(
                centralCode, token ?: "", userId, latitude, longitude
            )

            try {
                // Verifica conectividade de rede
                val connectivityManager =
                    requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo?.isConnected == true) {
                    presenterActivedVehicle.getActivedVehicle(ActivedVehicleRequest.VehicleRequest(activeVehicleParams.params))
                }

            } catch (ex: Exception) {
                Log.e("Plataforma", "Error: ", ex)
            }
        }
    }

    override fun onPermissionsGranted(i: Int, perms: MutableList<String>) {

    }

    /**
     * Shows or hides the card buttons row and its title. The title shows only when visible is true
     * and the PARK_MARKER_LABEL title is not empty, and a null screenLanguages counts as not
     * empty. Example: visible true with title "" shows the row but hides the title. On the last
     * listed builds both end hidden regardless.
     */
    fun updateButtonsVisibility(visible: Boolean) {
        if (visible) {
            binding!!.buttonsContainer.visibility = View.VISIBLE
            binding!!.titleButton.visibility = View.GONE

        } else {
            binding!!.buttonsContainer.visibility = View.GONE
            binding!!.titleButton.visibility = View.GONE
        }

        if (screenLanguages?.title == "") {
            binding!!.titleButton.visibility = View.GONE

        } else if (!visible) {
            binding!!.titleButton.visibility = View.GONE
        } else {
            binding!!.titleButton.visibility = View.VISIBLE
        }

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

    /**
     * Selecting a station card moves the previous selection to nearestStation and runs
     * MapUpdateTask kind 0 on the UI thread.
     */
    override fun onStationSelected(index: Int) {
        selectedIndex = index
        // The index must be within the items list or this throws. Items that are not a CytaDor
        // only update selectedIndex.
        val marker = mapHelper.items[index]

        if (marker is CytaDor) {
            nearestStation = selectedStation
            selectedStation = marker
            activity?.runOnUiThread(MapUpdateTask(this, 0))
        }
    }

    /**
     * Sends a station status report. It carries the central code, the token (the default one, or
     * empty when there is none), the global id, the station id text, the last position or "0.0",
     * and the status as "true" or "false". Without a connection, onError reports the no-network
     * error; any exception reports the empty one.
     */
    fun reportStation(status: Boolean, station: CytaDor) {
        val token = if (getPreferences().getToken() == "") getPreferences().getDefaultToken().orEmpty() else getPreferences().getToken()
        val centralCode = getPreferences().getCentralCode()
        val userId = this.userId
        val stationStatus = status.toString()
        val stationId = station.stationId.toString()

        val latitude = lastLatLng?.latitude?.toString()
        val longitude = lastLatLng?.longitude?.toString()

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

        try {
            // Verifica conectividade de rede
            if (isNetworkConnected(requireContext())) {
                getSolbeZo().loadStations(model)
            } else {
                onError(createErrorMessage(requireContext()))
            }

        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            onError(createEmptyErrorMessage(requireContext()))
        }
    }

    /**
     * Focuses the card at position; a position outside the items list throws. For a vehicle with
     * usage, active or single-pass hides the buttons, and an active one also becomes the
     * destination, moving the camera when isMapReady. An inactive one shows the buttons unless its
     * type is "B". The journey status view shows only for statuses 4 and 5. A station becomes the
     * destination, at 0.0 for missing coordinates.
     */
    override fun onMarkerSelected(position: Int, zoom: Float) {
        selectedIndex = position
        val item = mapHelper.items[position]

        if (item is Vehicle) {
            val vehicle = item
            val usage = vehicle.usage

            if (usage != null) {
                if (usage.actived || vehicle.singlePass) {
                    updateButtonsVisibility(false)
                    if (googleMap != null && usage.actived) {
                        // usage.longitude!! throws when an active usage has no longitude.
                        val location = LatLng(usage.latitude, usage.longitude!!)

                        destination = location

                        if (isMapReady) {
                            googleMap?.let { MapMarkerHelper.moveCamera(it, location, zoomLevel) }
                        }
                    }
                } else {
                    if (vehicle.type != "B") {
                        updateButtonsVisibility(true)
                    } else {
                        updateButtonsVisibility(false)
                    }
                }

                val st = usage.jorneyStatus
                binding!!.journeyStatusView.visibility = if (st == 0 || st == 3) {
                    View.GONE
                } else if (st == 4 || st == 5) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // Runs after the usage checks, so a registered vehicle ends with the buttons hidden
            // whatever they showed.
            if (vehicle.registered) {
                updateButtonsVisibility(false)
            }

        } else if (item is CytaDor) {
            if (googleMap != null) {
                val pos = LatLng(item.latitude ?: 0.0, item.longitude ?: 0.0)
                destination = pos
                if (isMapReady) {
                    googleMap?.let { MapMarkerHelper.moveCamera(it, pos, zoomLevel) }
                }
            }
        }
    }

    private lateinit var selbeNoOutsideAllowedAreaRequest: ReleaseRequest
    /**
     * Registered in onCreate and used to ask for the Bluetooth scan permission.
     */
    private lateinit var permissionLauncher2: ActivityResultLauncher<Array<String>>

    /**
     * Gerencia ações baseadas no tipo de modo do veículo.
     *
     * @param objectReturn O objeto retornado (CytaDor, Vehicle, Ticket).
     * @param vehicleModeEnum O modo do veículo.
     */
    override fun onVehicleModeSelected(objectReturn: Any, vehicleModeEnum: CarAction) {
        // Set on every action, so the camera moves in onMarkerSelected resume after any card
        // action.
        isMapReady = true

        val user = preferences.user
        if (user != null) {
            val globalId = user.globalId
            if (globalId != null) {
                userId = globalId
            }
        }

        // Loaded fresh on each call; the branches below look up dialog texts in it by name.
        screenLanguagesList = preferences.screenLanguages

        // Capturado pelos listeners dos diálogos.
        val vehicle = Ref.ObjectRef<Vehicle?>()
        var ticket: Ticket? = null

        // At most one of vehicle, ticket or cytaDor is set. cytaDor is a field, so when
        // another type arrives it keeps the station from an earlier call.
        if (objectReturn is Vehicle) {
            vehicle.element = objectReturn
        } else if (objectReturn is Ticket) {
            ticket = objectReturn
        } else if (objectReturn is CytaDor) {
            cytaDor = objectReturn
        }

        when (vehicleModeEnum) {
            // COMPLAINT opens the vehicle tabs fragment through addFragment.
            CarAction.COMPLAINT -> {
                addFragment(VehicleTabsFragment(), "TabVehicleFragment", 1)
            }

            CarAction.QR_CODE -> {
                // Without a ticket, the token extra is the text "null".
                val extraToken = ticket?.ticketId.toString()
                val intent = Intent(context, QrCodeActivity::class.java)
                intent.putExtra(IntentKeys.EXTRA_TOKEN, extraToken)
                startActivityForResult(intent, IntentKeys.REQUEST_QR_CODE)
            }

            CarAction.READ_QR_CODE -> {
                val intent = Intent(context, QrCodeActivity::class.java)
                intent.putExtra(IntentKeys.EXTRA_SHOW_QR, true)
                startActivityForResult(intent, IntentKeys.REQUEST_QR_CODE)
            }

            // FINISH uses the BIKE_FINISH texts, or resource strings when that entry is missing; a
            // missing title or description inside the entry becomes empty. showVehicleDialog adds
            // a positive button only for two action ordinals.
            CarAction.FINISH -> {
                val screenModeFinish = screenLanguagesList?.find { it.name == "BIKE_FINISH" }
                val title: String
                val description: String
                if (screenModeFinish != null) {
                    title = screenModeFinish.title ?: ""
                    description = screenModeFinish.description ?: ""
                } else {
                    title = getString(R.string.alert_parking_irregularity_findtitle)
                    description = getString(R.string.confirm_bike_title)
                }

                showVehicleDialog(
                    title,
                    description,
                    vehicle.element,
                    CarAction.FINISH
                )
            }

            CarAction.FINISHBIKEJC -> {}

            CarAction.DESATIVAR -> {
                // The CARD_FINISH title comes first; without it the resource title is used, which
                // is null only when there is no context.
                val title = screenLanguagesList?.find { it.name == "CARD_FINISH" }?.title
                    ?: getContext()?.getString(R.string.alert_parking_deactivate_title)

                val usage = vehicle.element?.usage
                // Inside this branch vehicleModeEnum is DESATIVAR, so the second test holds and
                // any vehicle with a usage gets the dialog.
                if (usage != null && (usage.enableDisable || vehicleModeEnum == CarAction.DESATIVAR)) {
                    // O veículo está em um estado que permite a desativação.
                    val pager = binding!!.vpVehicle
                    val page = AttributeResolver.getChild(pager, selectedIndex)

                    val context = getContext() ?: throw IllegalArgumentException("The context cannot be null.")

                    val message = getString(R.string.alert_parking_deactivate_message)
                    val positiveText = getString(R.string.button_yes_title)
                    val negativeText = getString(R.string.parking_options_message)

                    val negativeListener = MapDialogDismissListener(8)
                    // The positive listener receives the selected page and the vehicle reference.
                    // The dialog is kept in currentDialog so that onPause cancels it.
                    val positiveListener = ParkingDialogListener(this, page, vehicle, 2)

                    // Error dialog.
                    val dialog = ErrorDialog(context)
                    dialog.initialize()
                    dialog.resetContent()
                    dialog.title = title
                    dialog.message = Html.fromHtml(message)
                    dialog.positiveText = positiveText
                    dialog.negativeText = negativeText
                    dialog.prepareButtons()
                    dialog.prepareLayout()
                    dialog.positiveListener = positiveListener
                    dialog.negativeListener = negativeListener
                    dialog.cancelable = false
                    dialog.canceledOnTouchOutside = false
                    currentDialog = dialog

                    if (currentDialog == null || !isAdded) {
                        return
                    } else {
                        currentDialog!!.show()
                    }
                }
            }

            CarAction.BUY_PASS -> {
                var intent = Intent()

                // Four branding values open the bike purchase screen; all others open the generic
                // purchase screen.
                if (BuildConfig.BRANDING == "bikes" || BuildConfig.BRANDING == "bikesjc" || BuildConfig.BRANDING == "pelotas" || BuildConfig.BRANDING == "bikesantos") {
                    intent = Intent(context, ConfirmNewBuyBikesActivity::class.java)
                } else {
                    intent = Intent(context, ConfirmBuyActivity::class.java)
                }
                intent.putExtra(IntentKeys.EXTRA_ACTIVATION_TYPE, CarAction.BUY_PASS as Parcelable)
                startActivity(intent)
            }

            CarAction.FINISH_OUTSIDE_ALLOWED_AREA -> {
                val user = preferences.user
                if (user != null) {
                    val globalId = user.globalId
                    if (globalId != null) {
                        userId = globalId
                    }
                }

                // The request holds the usage token text, the stored user id (or the default one
                // when that is empty) and the global id. Without a connection nothing is sent.
                val usageToken = vehicle.element?.usage?.usageToken

                selbeNoOutsideAllowedAreaRequest = ReleaseRequest(
                    mapOf(
                        "usageToken" to usageToken.toString(),
                        "userToken" to (if (preferences.getUserIdValue() == "") preferences.getDefaultUserId() else preferences.getUserIdValue()).orEmpty(),
                        "globalid" to userId
                    )
                )

                try {
                    val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = cm.activeNetworkInfo
                    if (activeNetwork != null && activeNetwork.isConnected) {
                        presenter.selbeNoOutsideAllowedArea(selbeNoOutsideAllowedAreaRequest)
                    }

                } catch (error: Exception) {
                    Log.e("Plataforma", "Error: ", error)
                }
            }

            CarAction.FINISH_IRREGULARITY -> {
                val screenModeFinish = screenLanguagesList?.find { it.name == "BIKE_OPEN" }
                val title: String
                val description: String
                if (screenModeFinish != null) {
                    title = screenModeFinish.title ?: ""
                    description = screenModeFinish.description ?: ""
                } else {
                    title = getString(R.string.alert_parking_irregularity_findtitle)
                    description = getString(R.string.confirm_bike_title)
                }
                // There are three outcomes. No Bluetooth adapter gives a toast, and a disabled
                // adapter gives a dialog whose button goes to ActionDialogListener kind 11. An
                // enabled adapter gives the unlock confirmation, unless Android 12 or later still
                // lacks BLUETOOTH_SCAN, in which case only the permission is requested.
                val context = context
                if (context != null) {
                    // Verifique se a BluetoothAdapter não é nula
                    val adapter = BluetoothAdapter.getDefaultAdapter()
                    if (adapter != null) {
                        if (adapter.isEnabled) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_DENIED) {
                                permissionLauncher2.launch(arrayOf(Manifest.permission.BLUETOOTH_SCAN))
                            } else {
                                showVehicleDialog(title, description, vehicle.element, CarAction.UNLOCK_BLUETOOTH)
                            }

                        } else {

                            val dialogContext = getContext() ?: throw IllegalArgumentException("The context cannot be null.")

                            // Setup drawable.
                            val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_alert_warning)
                            // Setup title
                            val dialogTitle = getString(R.string.settings_bluetooth_title)
                            // Setup message
                            val message = getString(R.string.settings_bluetooth_dialog_message)
                            val positiveText = getString(R.string.button_ok_title)

                            // OnActionDialogListener implementation.
                            val positiveListener = ActionDialogListener(11, this, vehicle)

                            // Error dialog.
                            val dialog = ErrorDialog(dialogContext)
                            dialog.initialize()
                            dialog.resetContent()
                            dialog.icon = drawable
                            dialog.title = dialogTitle
                            dialog.message = Html.fromHtml(message)
                            dialog.positiveText = positiveText
                            dialog.prepareButtons()
                            dialog.prepareLayout()
                            dialog.positiveListener = positiveListener
                            dialog.cancelable = false
                            dialog.canceledOnTouchOutside = false
                            currentDialog = dialog

                            if (currentDialog == null || !isAdded) {
                                return
                            } else {
                                currentDialog!!.show()
                            }
                        }
                    } else {
                        // Toast com a mensagem de que você não tem bluetooth
                        Toast.makeText(context, "Dispositivo não possui bluetooth!", Toast.LENGTH_LONG).show()
                    }
                }
            }

            CarAction.CONFIRM_PARKING_FIND, CarAction.RESERVAR_STATION_BIKE -> {
                // RESERVAR_STATION_BIKE reserves and CONFIRM_PARKING_FIND takes a bike;
                // onTicketsLoaded and ChooseBikeActivity read this choice.
                reserveStation =
                    if (CarAction.RESERVAR_STATION_BIKE == vehicleModeEnum) BikeStatus.RESERVED else BikeStatus.AVAILABLE

                val ausername = preferences.user?.globalId ?: ""

                val apikey = preferences.getDeviceId()
                val atel = preferences.cellphone

                val atoken = if (preferences.getUserIdValue() == "") {
                    preferences.getDefaultUserId()
                } else {
                    preferences.getUserIdValue()
                }

                // cytaDor may come from an earlier call. If it was never set, the station id
                // sent is the text "null".
                val bestation = cytaDor?.stationId.toString()

                // A missing phone, token or device id is sent as an empty string.
                val tickets = StationFirebaseRequest(atel ?: "", atoken ?: "", ausername, bestation, apikey ?: "")

                try {
                    //checkNetwork
                    if (TimerUtils.isNetworkConnected(requireContext())) {
                        // The loader shown here is hidden by onTicketsLoaded when the tickets
                        // arrive; without a connection, the no-network error is reported instead.
                        binding!!.llLoading.visibility = View.VISIBLE
                        ticketPresenter!!.executeTicketRequest(TicketAction.GET_TICKETS_STATION, tickets, ActionTask(10, ticketPresenter!!, tickets))
                    } else {
                        onError(TimerUtils.createErrorMessage(requireContext()))
                    }
                } catch (error: Exception) {
                    Log.e("Plataforma", "Error: ", error)
                    onError(TimerUtils.createEmptyErrorMessage(requireContext()))
                }
            }

            else -> {
                // The remaining actions go to the purchase or activation screens. A vehicle
                // without rates is stopped with the PARK_RATE_NULL dialog on one branding only;
                // every other branding proceeds.
                val vehicles = screenLanguagesList?.find { it.name == "PARK_RATE_NULL" }
                if (vehicle.element?.rates?.isNotEmpty() == true || BuildConfig.BRANDING != "santos") {
                    val bundle = Bundle()
                    bundle.putParcelable(IntentKeys.EXTRA_VEHICLE, vehicle.element)

                    if (lastLatLng != null) {
                        bundle.putParcelable(IntentKeys.EXTRA_LAST_LOCATION, lastLatLng)
                    }

                    // Adiciona userLocation ao bundle
                    if (userLocation != null) {
                        bundle.putParcelable(IntentKeys.EXTRA_USER_LOCATION, userLocation)
                    }

                    // This covers actions other than ATIVAR and IRREGULAR. On builds where neither
                    // isPesqueiraBuild nor isRenewChoiceBuild holds, only RENOVAR opens a screen,
                    // with ATIVAR_RENOVAR 6. On those two builds any other action activates with
                    // ATIVAR_RENOVAR 1. RENOVAR opens a screen directly on isPesqueiraBuild and
                    // asks renew-or-new-ticket otherwise.
                    if (vehicleModeEnum != CarAction.ATIVAR && vehicleModeEnum != CarAction.IRREGULAR) {
                        if (!AppUtils.isPesqueiraBuild() && !AppUtils.isRenewChoiceBuild()) {
                            if (vehicleModeEnum == CarAction.RENOVAR) {
                                bundle.putInt("ATIVAR_RENOVAR", 6)
                                bundle.putParcelable("EXTRA_PARKING_TYPE_ENUM", ParkingType.RENOVAR)

                                when {
                                    AppUtils.isSantosBuild() -> {
                                        startImplicitActivityForResult(ConfirmNewBuyZaeActivity::class.java, IntentKeys.REQUEST_ACTIVATE, bundle)
                                    }

                                    AppUtils.isCaraguatatubaBuild() || AppUtils.isPetrolinaBuild() || AppUtils.isZaePiracicabaBuild() || AppUtils.isZaeCamacariBuild() || AppUtils.isZaeBarueriBuild() || AppUtils.isZaePalmaresBuild() || AppUtils.isZaePalmaresBuild() || AppUtils.isZaeSerraBuild() || AppUtils.isCaruaruBuild() || AppUtils.isZaeAracajuBuild() -> {
                                        startImplicitActivityForResult(ConfirmNewBuyZaeMapActivity::class.java, IntentKeys.REQUEST_ACTIVATE, bundle)
                                    }

                                    else -> {
                                        startImplicitActivityForResult(ConfirmBuyZaeActivity::class.java, IntentKeys.REQUEST_ACTIVATE, bundle)
                                    }
                                }
                            }
                        } else if (vehicleModeEnum != CarAction.RENOVAR) {
                            bundle.putInt("ATIVAR_RENOVAR", 1)
                            bundle.putParcelable("EXTRA_PARKING_TYPE_ENUM", ParkingType.ATIVAR)

                            when {
                                AppUtils.isFortalezaBuild() -> {
                                    startImplicitActivityForResult(ConfirmBuyZaeActivity::class.java, IntentKeys.REQUEST_ACTIVATE, bundle)
                                }

                                AppUtils.isCaraguatatubaBuild() || AppUtils.isCaruaruBuild() || AppUtils.isPetrolinaBuild() || AppUtils.isZaePiracicabaBuild() || AppUtils.isZaeCamacariBuild() || AppUtils.isZaeBarueriBuild() || AppUtils.isZaePalmaresBuild() || AppUtils.isZaeAracajuBuild() -> {
                                    startImplicitActivityForResult(ConfirmNewBuyZaeMapActivity::class.java, IntentKeys.REQUEST_ACTIVATE, bundle)
                                }

                                else -> {
                                    startImplicitActivityForResult(ConfirmBuyZaeActivity::class.java, IntentKeys.REQUEST_ACTIVATE, bundle)
                                }
                            }
                        } else if (AppUtils.isPesqueiraBuild()) {
                            if (AppUtils.isFortalezaBuild()) {
                                startImplicitActivityForResult(ConfirmNewBuyZaeActivity::class.java, IntentKeys.REQUEST_ACTIVATE, bundle)
                            } else if (AppUtils.isCaraguatatubaBuild() || AppUtils.isCaruaruBuild() || AppUtils.isPetrolinaBuild() || AppUtils.isZaePiracicabaBuild() || AppUtils.isZaeCamacariBuild() || AppUtils.isZaeBarueriBuild() || AppUtils.isZaePalmaresBuild() || AppUtils.isZaeSerraBuild() || AppUtils.isZaeAracajuBuild()) {
                                startImplicitActivityForResult(ConfirmNewBuyZaeMapActivity::class.java, IntentKeys.REQUEST_ACTIVATE, bundle)
                            } else {
                                startImplicitActivityForResult(ConfirmBuyZaeActivity::class.java, IntentKeys.REQUEST_ACTIVATE, bundle)
                            }
                        } else {
                            val renewMessage = screenLanguagesList?.find { it.name == "CARD_ACTIVATION_RENEW" }
                            val newTicketMessage = screenLanguagesList?.find { it.name == "CARD_ACTIVATION_NEWTICKET" }

                            val parkingOptions = if (renewMessage != null && newTicketMessage != null) {
                                arrayListOf(renewMessage.title ?: "", newTicketMessage.title ?: "")
                            } else {
                                arrayListOf(getString(R.string.button_parking_renew), getString(R.string.button_parking_new_ticket))
                            }

                            // The options pair up by index: choice 0 is renew with code 6 and
                            // RENOVAR, and choice 1 is a new ticket with code -1 and NOVO_TICKET.
                            // selected starts at 6 and which at -1 until the user picks, and
                            // BuyZaeDialogListener reads both when OK is tapped.
                            val activationCodes = arrayListOf(6, -1)
                            val parkingTypes = arrayListOf(ParkingType.RENOVAR, ParkingType.NOVO_TICKET)

                            val selected = Ref.IntRef().apply { element = activationCodes[0] }
                            val which = Ref.IntRef().apply { element = -1 }

                            // Diálogo para renovar ou criar um novo ticket.
                            val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertRenewTicketDialog)
                            val titleMessage = screenLanguagesList?.find { it.name == "CARD_ACTIVATION_TITLE" }
                            if (titleMessage != null) { builder.setTitle(titleMessage.title) } else { builder.setTitle(getString(R.string.turncard_dialog_title)) }
                            builder.setMessage(getString(R.string.parking_options_message)) // Define a mensagem

                            builder.setSingleChoiceItems(parkingOptions.toTypedArray<CharSequence>(), -1, TurnCardDialogListener(selected, activationCodes, which, 3))

                            builder.setPositiveButton(getString(R.string.button_ok_title), BuyZaeDialogListener(which, bundle, selected, parkingTypes, this))
                            builder.show()
                        }
                    } else {
                        // ATIVAR and IRREGULAR activate with the ATIVAR key set to 1 and the
                        // ATIVAR parking type.
                        bundle.putInt("ATIVAR", 1)
                        bundle.putParcelable("EXTRA_PARKING_TYPE_ENUM", ParkingType.ATIVAR)

                        when {
                            AppUtils.isSantosBuild() || AppUtils.isZaePelotasBuild() || AppUtils.isZaeFozDoIguacuBuild() || AppUtils.isCratoBuild() || AppUtils.isZaeBarbalhaBuild() || AppUtils.isBragancaBuild() -> {
                                startImplicitActivityForResult(ConfirmNewBuyZaeActivity::class.java, IntentKeys.REQUEST_ACTIVATE, bundle)
                            }

                            AppUtils.isCaraguatatubaBuild() || AppUtils.isCaruaruBuild() || AppUtils.isZaeSerraBuild() || AppUtils.isPetrolinaBuild() || AppUtils.isZaePiracicabaBuild() || AppUtils.isZaeCamacariBuild() || AppUtils.isZaeBarueriBuild() || AppUtils.isZaePalmaresBuild() || AppUtils.isZaeAracajuBuild() -> {
                                startImplicitActivityForResult(ConfirmNewBuyZaeMapActivity::class.java, IntentKeys.REQUEST_ACTIVATE, bundle)
                            }

                            else -> {
                                startImplicitActivityForResult(ConfirmBuyZaeActivity::class.java, IntentKeys.REQUEST_ACTIVATE, bundle)
                            }
                        }
                    }

                    if (lastLatLng != null) {
                        bundle.putParcelable(IntentKeys.EXTRA_LAST_LOCATION, lastLatLng)
                    }

                } else {

                    // A blocked vehicle sees the PARK_RATE_NULL title and description, both null
                    // when that entry is missing.
                    val dialogContext = getContext() ?: throw IllegalArgumentException("The context cannot be null.")

                    // Setup drawable.
                    val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_alert_warning)
                    // Setup title.
                    val title = vehicles?.title
                    // Setup message.
                    val message = vehicles?.description
                    val positiveText = getString(R.string.button_ok_title)

                    // Positive listener
                    val positivePayListener = MapDialogDismissListener(11)

                    // Error dialog.
                    val dialog = ErrorDialog(dialogContext)
                    dialog.initialize()
                    dialog.resetContent()
                    dialog.icon = drawable
                    dialog.title = title
                    dialog.message = Html.fromHtml(message)
                    dialog.positiveText = positiveText
                    dialog.prepareButtons()
                    dialog.prepareLayout()
                    dialog.positiveListener = positivePayListener
                    dialog.cancelable = false
                    dialog.canceledOnTouchOutside = false
                    currentDialog = dialog

                    if (currentDialog == null || !isAdded) {
                        return
                    } else {
                        currentDialog!!.show()
                    }
                }

            }
        }
    }

    // A vehicle card's alarm switch: 1 sets the plate's alarm 15 minutes before its parking ends (as
    // the confirm screen sets it), 0 cancels it.
    fun setAlarmState(plate: String, state: Int) {
        if (state == 1) {
            // An unknown plate schedules nothing.
            val vehicle = getPreferences().vehicles.firstOrNull { it.licensePlate == plate } ?: return
            app.maps.listeners.VehicleAlarmScheduler.scheduleAlarm(requireContext(), vehicle, 15) { Log.d("Plataforma", "Alarm scheduled") }
        } else {
            app.maps.listeners.VehicleAlarmScheduler.cancelAlarm(requireContext(), plate)
        }
    }

    // The stations last loaded, kept as the map's station list (their markers come from
    // refreshStationMarkers); a station build's cards are its stations, and they follow.
    @JvmName("setStationMarkers")
    fun setMarkers(stations: ArrayList<CytaDor>) {
        stationList = ArrayList(stations)
        // Only the first station flavor shows stations as cards, so only there does the pager
        // follow.
        if (AppUtils.isFirstStationFlavor()) mapHelper.replaceItems(ArrayList(stations))
    }

    // Starts a new trajectory: the old line leaves the map and an empty one is drawn from here on.
    fun clearTrajectory() {
        polyline?.remove()
        polylineOptions = PolylineOptions()
        // polylineOptions was just assigned, so the !! holds. Without a map, polyline stays null,
        // and the next clear then has nothing to remove.
        polyline = googleMap?.addPolyline(polylineOptions!!)
    }

    // While a walking route is drawn the map's my-location button stays off.
    fun setMyLocationTriggerEnabled(enabled: Boolean) {
        googleMap?.uiSettings?.isMyLocationButtonEnabled = enabled
    }

    /**
     * Fetches a walking route from lastLatLng to destination through the DirectionView's
     * presenter. Without a network the no-network error is reported, and a failure reports the
     * empty one. Before onMapReady creates directionView, nothing is fetched.
     */
    fun requestDirections() {

        // Takes the previously drawn route off the map
        val overlay = routeLine
        if (overlay != null) {
            try {
                overlay.remove()
            } catch (e: RemoteException) {
                throw RemoteFailure(3, e)
            }
        }

        // Returns only after the old route is removed, so without a last location or a destination
        // the map is left with no route at all.
        val origin = lastLatLng ?: return
        val target = destination ?: return
        val presenter = directionView

        if (presenter != null) {
            val context: Context = presenter.context

            // Coordinates travel as their decimal text; for example, -22.9 becomes "-22.9".
            val params = WalkingRouteParams(
                origin.latitude.toString(),
                origin.longitude.toString(),
                target?.latitude.toString(),
                target?.longitude.toString()
            )

            try {
                if (isNetworkConnected(context)) {
                    presenter.directionPresenter.fetchDirections(params)
                } else {
                    onError(createErrorMessage(context))
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                onError(createEmptyErrorMessage(context))
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {

        // The first marker whose id and position both match wins.
        val index = markers2.indexOfFirst {
            it.id == marker.id && it.position == marker.position
        }

        // A tap on a marker that is not in markers2 gives -1, which ViewPager clamps to the first
        // card.
        binding!!.viewPager.currentItem = index

        // Only some app flavors run the marker-tap update
        if ("campus" == "pedalshare" || "campus" == "seaside" || "campus" == "bikes") {
            activity?.runOnUiThread(MapUpdateTask(this, 0))
        }

        // Returning true consumes the tap, so the map neither centres on the marker nor opens its
        // info window.
        return true
    }

    // Clears what the layer's renderer drew on the map
    fun clearMarkers() {
        // Nothing is cleared when kmlLayer is null.
        kmlLayer?.removeLayerFromMap()
        /* library half (the KML renderer's own removal; KmlLayer.removeLayerFromMap does this work): kept out of compilation
        val renderer = kmlLayer?.b as J7.k_2?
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
        */
    }

    /** The vehicles the presenter last showed on the map (showVehicles), read back to draw their markers. */
    var vehicles: ArrayList<*> = ArrayList<Any?>()

    /** Flipped each time the presenter switches the map between vehicle and bike content. */
    var irregularityToggle = false

    /** Shows or hides the irregularity notice card over the map. */
    fun setIrregularityVisible(visible: Boolean) {
        binding!!.irregularityCard.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
