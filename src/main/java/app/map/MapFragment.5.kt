package app.map

import A.r_2
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager.widget.ViewPager
import ui.ButtonCallback
import ui.NavigationFragment
import bike.ReleaseBikeInteractor
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import app.ui.binding.AppBarBinding
import databinding.ParkingBinding
import de.hdodenhof.circleimageview.CircleImageView
import f2.di.AppComponentBuilder
import editor.EditorActionListener
import factory.SessionPresenterFactory
import app.errors.GatewayErrorHandler
import items.ItemClickListener
import java.util.Collections
import java.util.concurrent.locks.ReentrantLock
import app.irregularity.contract.SessionListener
import app.selbeno.LoadingView
import modules.ActivityModule
import pager.PageChangeCallback
import parking.ParkingContract
import app.problems.PopupDialog
import app.json.types.AppPreferenceHelper
import app.presenter.RequestPresenter2
import s5.W_2
import s5.x_2
import session.PresenterSession
import solbezo.SolbeZo
import app.cytador.ui.StationView
import t5.F_2
import ticketrequest.TicketsContract
import enums.LanguageKey
import types.VehicleType3
import app.util2.AppUtils

/**
 * Map screen fragment that registers itself as the view for several presenters and as the
 * connection callback and failure listener of the location client it builds.
 */
class MapFragment :
    NavigationFragment(),
    L5.f_2,
    r5.j_2,
    r5.k_2,
    EditorActionListener,
    SessionListener,
    ButtonCallback,
    PageChangeCallback,
    ItemClickListener,
    L5.a_2,
    View.OnClickListener,
    LoadingView,
    StationView,
    ParkingContract,
    L5.c_2,
    TicketsContract {

    var screenLanguages: ScreenLanguages? = null
    lateinit var ticketPresenter: RequestPresenter2
    lateinit var cytaDorPresenter: SolbeZo
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var presenterSession: PresenterSession
    lateinit var presenterActivedVehicle: RequestPresenter2
    lateinit var presenterActivedPark: RequestPresenter2
    lateinit var presenterSelbeNo: RequestPresenter2
    lateinit var journeyPresenter: RequestPresenter2
    var container: ViewGroup? = null
    lateinit var mainActivity: MainActivity
    var mapItem: N5.v? = null
    var binding: ParkingBinding? = null
    var apiClient: x_2? = null
    var lastLatLng: LatLng? = null
    /**
     * The lazy delegate creates one SupportMapFragment on first access and returns that same
     * instance on every later access.
     */
    val mapFragmentLazy: Lazy<SupportMapFragment> = lazy { SupportMapFragment.newInstance() }
    /**
     * Placeholder only: onCreateView replaces it with a new request.
     */
    var locationRequest: LocationRequest = LocationRequest()
    var vehicleType: VehicleType3 = VehicleType3.BIKE
    /**
     * Default zoom, used until onCreateView reads the configured value.
     */
    var zoomLevel: Float = 18F
    var bikeEnabled: Boolean = false
    var dialogShown: Boolean = false
    var isSearching: Boolean = false
    var kmlEnabled: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the container only supplies layout params and the view is
        // returned unattached.
        val view = inflater.inflate(2131558593, container, false)

        // Binds the layout's views, remembering the id of the first one that is missing
        var missingId = 2131361969
        // The block returns null at the first absent view and skips all later lookups, so
        // missingId names exactly that view.
        val parkingBinding: ParkingBinding? = run bind@{
            val actionImageButton = r_2.o(view, 2131361969) as AppCompatImageButton? ?: return@bind null
            missingId = 2131361979
            val actionText = r_2.o(view, 2131361979) as TextView? ?: return@bind null
            missingId = 2131361988
            val secondaryImageButton = r_2.o(view, 2131361988) as AppCompatImageButton? ?: return@bind null
            missingId = 2131361992
            val confirmButton = r_2.o(view, 2131361992) as Button? ?: return@bind null
            missingId = 2131362097
            val contentLayout = r_2.o(view, 2131362097) as ConstraintLayout? ?: return@bind null
            // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException, not
            // the missing-view error.
            val rootLayout = view as ConstraintLayout
            missingId = 2131362413
            val menuFab1 = r_2.o(view, 2131362413) as FloatingActionButton? ?: return@bind null
            missingId = 2131362414
            val menuFab2 = r_2.o(view, 2131362414) as FloatingActionButton? ?: return@bind null
            missingId = 2131362415
            val menuFab3 = r_2.o(view, 2131362415) as FloatingActionButton? ?: return@bind null
            missingId = 2131362416
            val menuFab4 = r_2.o(view, 2131362416) as FloatingActionButton? ?: return@bind null
            missingId = 2131362418
            val menuFab5 = r_2.o(view, 2131362418) as FloatingActionButton? ?: return@bind null
            missingId = 2131362419
            val menuFab6 = r_2.o(view, 2131362419) as FloatingActionButton? ?: return@bind null
            missingId = 2131362420
            val menuFab7 = r_2.o(view, 2131362420) as FloatingActionButton? ?: return@bind null
            missingId = 2131362421
            val menuFab8 = r_2.o(view, 2131362421) as FloatingActionButton? ?: return@bind null
            missingId = 2131362422
            val menuFab9 = r_2.o(view, 2131362422) as FloatingActionButton? ?: return@bind null
            missingId = 2131362423
            val menuFab10 = r_2.o(view, 2131362423) as FloatingActionButton? ?: return@bind null
            missingId = 2131362424
            val menuFab11 = r_2.o(view, 2131362424) as FloatingActionButton? ?: return@bind null
            missingId = 2131362425
            val menuFab12 = r_2.o(view, 2131362425) as FloatingActionButton? ?: return@bind null
            missingId = 2131362426
            val menuFab13 = r_2.o(view, 2131362426) as FloatingActionButton? ?: return@bind null
            missingId = 2131362427
            val menuFab14 = r_2.o(view, 2131362427) as FloatingActionButton? ?: return@bind null
            missingId = 2131362429
            val fabMenu = r_2.o(view, 2131362429) as FloatingActionMenu? ?: return@bind null
            missingId = 2131362477
            // The guidelines and the LinearLayout are only required to be present; they are not
            // stored in the binding.
            r_2.o(view, 2131362477) as Guideline? ?: return@bind null
            missingId = 2131362480
            r_2.o(view, 2131362480) as Guideline? ?: return@bind null
            missingId = 2131362481
            r_2.o(view, 2131362481) as Guideline? ?: return@bind null
            missingId = 2131362482
            r_2.o(view, 2131362482) as Guideline? ?: return@bind null
            missingId = 2131362515
            val markerImage = r_2.o(view, 2131362515) as ImageView? ?: return@bind null
            missingId = 2131362516
            val locationButton = r_2.o(view, 2131362516) as AppCompatImageButton? ?: return@bind null
            missingId = 2131362694
            val profileImage = r_2.o(view, 2131362694) as CircleImageView? ?: return@bind null
            missingId = 2131362784
            r_2.o(view, 2131362784) as LinearLayout? ?: return@bind null
            missingId = 2131362792
            val includedView = r_2.o(view, 2131362792) as View? ?: return@bind null
            // The returned AppBarBinding is discarded; the call still runs that binding's own view
            // lookups.
            AppBarBinding.bind(includedView)
            missingId = 2131362947
            val progressBar = r_2.o(view, 2131362947) as ProgressBar? ?: return@bind null
            missingId = 2131363409
            val titleText = r_2.o(view, 2131363409) as TextView? ?: return@bind null
            missingId = 2131363529
            val subtitleText = r_2.o(view, 2131363529) as TextView? ?: return@bind null
            missingId = 2131363531
            val parkMarkerLabel = r_2.o(view, 2131363531) as TextView? ?: return@bind null
            missingId = 2131363632
            val statusText = r_2.o(view, 2131363632) as TextView? ?: return@bind null
            missingId = 2131363715
            val dividerView = r_2.o(view, 2131363715) as View? ?: return@bind null
            missingId = 2131363763
            val viewPager = r_2.o(view, 2131363763) as ViewPager? ?: return@bind null
            ParkingBinding(
                rootLayout, actionImageButton, actionText, secondaryImageButton, confirmButton, contentLayout,
                menuFab1, menuFab2, menuFab3, menuFab4, menuFab5, menuFab6, menuFab7, menuFab8, menuFab9,
                menuFab10, menuFab11, menuFab12, menuFab13, menuFab14, fabMenu, markerImage, locationButton,
                profileImage, progressBar, titleText, subtitleText, parkMarkerLabel, statusText, dividerView,
                viewPager
            )
        }
        if (parkingBinding == null) {
            val resourceName = view.resources.getResourceName(missingId)
            // Reports the resource name rather than the raw integer id, so the failing view can be
            // identified from the message.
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

        presenterSession = SessionPresenterFactory.create(appComponent.sessionModule)

        presenterActivedVehicle = RequestPresenter2(1)
        presenterActivedPark = RequestPresenter2(14)
        presenterSelbeNo = RequestPresenter2(10)
        journeyPresenter = RequestPresenter2(9)

        // The assignments from here on replace journeyPresenter, cytaDorPresenter,
        // presenterActivedVehicle, ticketPresenter, presenterActivedPark and presenterSelbeNo;
        // the instances created just above are not kept.
        val injectedJourneyPresenter = RequestPresenter2(ImageLoader())
        injectedJourneyPresenter.preferenceHelper = appComponent.providePreferenceHelper()
        journeyPresenter = injectedJourneyPresenter
        cytaDorPresenter = appComponent.provideSolbeZo()
        val injectedVehiclePresenter = RequestPresenter2(GatewayErrorHandler(3))
        injectedVehiclePresenter.preferenceHelper = appComponent.providePreferenceHelper()
        presenterActivedVehicle = injectedVehiclePresenter
        ticketPresenter = appComponent.provideTicketPresenter()
        presenterActivedPark = appComponent.provideActiveParkPresenter()
        val injectedSelbeNoPresenter = RequestPresenter2(ReleaseBikeInteractor())
        injectedSelbeNoPresenter.preferenceHelper = appComponent.providePreferenceHelper()
        presenterSelbeNo = injectedSelbeNoPresenter

        // Runs only on API 33 (Tiramisu) or higher, where posting notifications needs a runtime
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            postNotificationTask()
        }

        // Any of these build flavors selects BIKE; every other build selects CAR.
        vehicleType = if (AppUtils.isMobilityBuild() || AppUtils.isCapitalBikeBuild() || AppUtils.isCityBikeBuild() || AppUtils.isMetroBikeBuild() || AppUtils.isCoastBikeBuild() || AppUtils.isIslandBikeBuild() || AppUtils.isBikesBuild() || AppUtils.isTownBikeBuild() || AppUtils.isCampusBikeBuild()) {
            VehicleType3.BIKE
        } else {
            VehicleType3.CAR
        }

        // The comparison with true treats a null popup, a null url and an empty url the same way:
        // no dialog is shown.
        if (preferenceHelper().popup?.url?.isNotEmpty() == true) {
            PopupDialog().show(requireFragmentManager().beginTransaction(), "dialog")
        }

        // A missing configured zoom falls back to 18, the same value as the field default.
        zoomLevel = preferenceHelper().configuration.mapZoom ?: 18F
        // This fragment receives the map through its map-ready callback once the map is loaded.
        mapFragmentLazy.value.getMapAsync(this)

        locationRequest = LocationRequest()

        // Builds the Google API client for the location services
        val context = context
        // Without a context no client is built and apiClient keeps its previous value.
        if (context != null) {
            val scopes = HashSet<Any?>()
            val requiredScopes = HashSet<Any?>()
            val optionalApiSettings = T.f_2<Any?, Any?>(0)
            val apis = T.f_2<r5.e_2<*>, Any?>(0)
            val apiAvailability = q5.e_2.c
            val signInClientBuilder = S5.b_2.a
            val connectionCallbacks = ArrayList<r5.j_2>()
            val failedListeners = ArrayList<r5.k_2>()
            val looper = context.mainLooper
            val packageName = context.packageName
            val contextClassName = context.javaClass.name
            // This fragment is registered both for connection events and for connection failures.
            connectionCallbacks.add(this)
            failedListeners.add(this)
            val locationApi = K5.f_2.a
            F_2.k(locationApi, "Api must not be null")
            apis.put(locationApi, null)
            F_2.k(locationApi.a, "Base client builder must not be null")
            val emptyScopes = Collections.EMPTY_LIST
            requiredScopes.addAll(emptyScopes)
            scopes.addAll(emptyScopes)
            // Always passes here, because the location API is added above.
            F_2.a("must call addApi() to add at least one API", !apis.isEmpty())
            val defaultSignInOptions = S5.a_2.b
            val signInApi = S5.b_2.b
            // The default sign-in options are used unless the sign-in API itself was added with
            // options.
            val signInOptions = if (apis.containsKey(signInApi)) apis[signInApi] as S5.a_2? else defaultSignInOptions
            val clientSettings = A2.b_2(scopes, optionalApiSettings, packageName, contextClassName, signInOptions)
            @Suppress("UNCHECKED_CAST")
            val settingsByApi = clientSettings.f as Map<Any?, Any?>
            val apiRequirements = T.f_2<r5.e_2<*>, Boolean>(0)
            val clients = T.f_2<Any?, Any?>(0)
            val apiCallbacks = ArrayList<W_2>()
            for (api in apis.keys) {
                val options = apis[api]
                // An API counts as required only when the client settings hold an entry for it.
                val isRequired = settingsByApi[api] != null
                apiRequirements[api] = isRequired
                val callbackHolder = W_2(api, isRequired)
                apiCallbacks.add(callbackHolder)
                val clientBuilder = api.a
                F_2.j(clientBuilder)
                val client = clientBuilder.d(context, looper, clientSettings, options, callbackHolder, callbackHolder)
                // Clients are keyed by api.b, not by the api object used as the key in
                // apiRequirements.
                clients[api.b] = client
            }
            val signInMode = x_2.a(clients.values, true)
            val googleApiClient = x_2(
                context, ReentrantLock(), looper, clientSettings, apiRequirements, connectionCallbacks,
                failedListeners, clients, signInMode, apiCallbacks
            )
            val allClients = r5.l_2.a
            // The client set is shared, so additions are made under its lock.
            synchronized(allClients) {
                allClients.add(googleApiClient)
            }
            apiClient = googleApiClient
        }

        // requireContext throws if the fragment is not attached; the presenters are wired only
        // after the client set-up above.
        mapPresenter().mapView = this
        mapPresenter().context = requireContext()
        vehiclePresenter().vehicleView = this
        vehiclePresenter().context = requireContext()
        parkPresenter().view = this
        parkPresenter().context = requireContext()
        presenterSelbeNo.view = this
        presenterSelbeNo.context = requireContext()
        presenterSession.view = this
        presenterSession.attachContext(requireContext())
        solbeZo().view = this
        solbeZo().context = requireContext()
        ticketPresenter.attachView(this)
        ticketPresenter.attachContext(requireContext())

        // Throws ClassCastException if the host activity is not MainActivity.
        mainActivity = activity as MainActivity

        val languages = preferenceHelper().screenLanguages
        if (languages != null) {
            // Takes the first entry whose key is PARK_MARKER_LABEL, or null when there is none.
            val screenLanguages = languages.find {
                val irregularityNotice = LanguageKey.IRREGULARITY_NOTICE
                it.key == "PARK_MARKER_LABEL"
            }
            this.screenLanguages = screenLanguages
            if (screenLanguages != null) {
                // The label keeps its layout text when no matching entry exists.
                binding!!.parkMarkerLabel.text = this.screenLanguages?.text
            }
        }

        setupViewPager()

        // binding cannot be null here, because a failed bind has already thrown above.
        return binding!!.root
    }

}
