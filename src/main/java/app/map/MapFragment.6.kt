package app.map

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.account.AccountView
import app.cytador.ui.StationView
import app.dialog.Dialog2
import dialogs.ErrorDialog
import app.filter.StationFilter
import app.markers.MarkerListener
import app.nearby.NearbyView
import app.refresh.RefreshListener
import app.selbeno.LoadingView
import app.session.PresenterSession
import app.ui.binding.FragmentMapBinding
import app.ui.helpers.HistoryViewModel
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import java.util.Timer
import java.util.concurrent.locks.ReentrantLock
import s5.x_2
import t5.F_2
import ticketrequest.TicketsContract
import ui.ButtonCallback
import ui.NavigationFragment

class MapFragment : NavigationFragment(),
    L5.f_2, r5.j_2, r5.k_2, Zb.c_2, MarkerListener, ButtonCallback,
    RefreshListener, AccountView, L5.a_2, View.OnClickListener, LoadingView,
    StationView, NearbyView, L5.c_2, TicketsContract {

    private var listener: MapLocationCallback? = null
    private var currentDialog: ErrorDialog? = null
    private lateinit var presenterSession: PresenterSession
    private var refreshTimer: Timer? = null
    private lateinit var user: User
    private var ticket: Ticket? = null
    private var _binding: FragmentMapBinding? = null
    /**
     * Throws NullPointerException if read while _binding is null.
     */
    private val binding get() = _binding!!
    private var googleApiClient: x_2? = null
    private var locationClient: G5.b_2? = null
    private var lastLatLng: LatLng? = null
    private var locationRequest: LocationRequest? = LocationRequest()
    private var bikeEnabled = false
    private var stationsEnabled = false
    private var dialogShown = false
    private var firstLoadDone = false
    private var bikeCountFilterEnabled = false
    private var vacationFilterEnabled = false

    override fun onDestroyView() {
        refreshTimer?.apply {
            cancel()
            purge()
        }

        presenterActivedVehicle.disposables.c()
        super.onDestroyView()
    }
    override fun onPause() {
        super.onPause()
        val fusedLocationProviderClient = locationClient
        if (fusedLocationProviderClient != null) {
            // Stop location updates for the registered callback
            listener?.let { callback ->
                val simpleName = K5.d_2::class.java.simpleName
                F_2.g(simpleName, "Listener type must not be empty")
                fusedLocationProviderClient.c(s5.h_2(callback, simpleName), 2418).d(
                    B.a_2.c,
                    S9.e_2.b
                )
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
        currentDialog?.let { Dialog2(it).cancel() }

        presenterActivedPark.disposables.c()
        presenter.disposables.c()
        presenterActivedVehicle.disposables.c()
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        AppUtils.invokePermissionCallbacks(requestCode, permissions, grantResults, this)
    }


    override fun onResume() {
        super.onResume()
        // Every resume resets the filters to station count on and vacancy off. fabNumberBike is
        // always tinted as off.
        bikeCountFilterEnabled = true
        vacationFilterEnabled = false

        tintFabColor(false, binding.fabNumberBike)
        tintFabColor(bikeCountFilterEnabled, binding.fabNumberStation)
        tintFabColor(vacationFilterEnabled, binding.fabNumberVacation)

        refreshStationMarkers(StationFilter.FILTER_BY_STATIONS)
        updateTicketList()

        // Make sure Google Play services are available, otherwise offer to install them
        activity?.let { activity ->
            val availability = q5.e_2.d
            val status = availability.b(activity, q5.f_2.a)
            // Any nonzero status takes this branch. The store page is opened even when the
            // resolution dialog is also shown.
            if (status != 0) {
                if (availability.d(status)) {
                    val dialog: Dialog? = availability.c(activity, status, 2404, null)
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
                        // Reached when no app handles the market: scheme, so the same page is
                        // opened as a web URL.
                        context.startActivity(
                            Intent(
                                "android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")
                            )
                        )
                    }

                }
            }
        }

        // orEmpty() treats a null cache like an empty one, so either case requests a new session.
        if (PlataformaMobcApplication.cache.orEmpty().isEmpty()) presenterSession.requestSession(
            preferences.token
        )
        // Each resume builds a new Timer. onPause cancels and purges it, so only one refresh timer
        // runs while the fragment is resumed. The first run is 1000 ms after scheduling, then
        // every 600000 ms or 30000 ms.
        val timerTask = FeedbackIconMap(this, 0)
        refreshTimer = Timer()
        // Refresh every 10 minutes on these builds, every 30 seconds otherwise
        if (AppUtils.isRefreshThrottled() || AppUtils.isReducedPolling() || AppUtils.isLowDataMode() || AppUtils.isBatterySaverBuild() || AppUtils.isOfflineFirstBuild() || AppUtils.isStaticStationsBuild() || AppUtils.isSlowNetworkBuild() || AppUtils.isLimitedUpdatesBuild()) {
            refreshTimer?.schedule(timerTask, 1000, 60 * 10 * 1000)
        } else {
            refreshTimer?.schedule(timerTask, 1000, 30 * 1000)
        }
        val viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]

        viewModel.apply {
            tickets.observe(this@MapFragment, HistoryObserver(this@MapFragment, 0))
            errors.observe(this@MapFragment, HistoryObserver(this@MapFragment, 1))
        }
        if (preferences.user != null) {
            preferences.user?.let { loggedUser ->
                user = loggedUser
                binding.textUserInfo.apply {
                    text = user.name
                    // A null showName counts as false and hides the name.
                    visibility = when (loggedUser.showName == true) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
                }
                // Only status 2 changes isEnabled. Other statuses leave it as it was.
                when (user.status) {
                    2 -> binding.textUserInfo.isEnabled = false
                }
            }
        }
        // onPause sets locationClient to null, so a fresh client is built on each resume.
        if (locationClient == null) {
            locationClient = K5.f_2.a(requireContext())
        }
        requestLocationUpdates()
    }

    override fun onStart() {
        super.onStart()
        // Connects the Google API client
        val client = googleApiClient
        if (client != null) {
            val lock: ReentrantLock = client.b
            lock.lock()
            try {
                var signInMode = 2
                var validMode = false
                // A non-negative client.e requires client.u to be set already. Otherwise u is
                // derived when null, and a current value of 2 is rejected here.
                if (client.e >= 0) {
                    F_2.l("Sign-in mode should have been set explicitly by auto-manage.", client.u != null)
                } else {
                    val currentMode = client.u
                    if (currentMode == null) {
                        client.u = x_2.a(client.o.values, false)
                    } else if (currentMode == 2) {
                        throw IllegalStateException("Cannot call connect() when SignInMode is set to SIGN_IN_MODE_OPTIONAL. Call connect(SIGN_IN_MODE_OPTIONAL) instead.")
                    }
                }
                val mode = client.u
                F_2.j(mode)
                val modeValue: Int = mode!!
                // ReentrantLock counts holds per thread, so this second lock() succeeds while the
                // first is held. Each hold needs its own unlock: the inner finally releases this
                // one and the outer finally releases the first.
                lock.lock()
                // Modes 1 and 3 are passed through as they are. Mode 2 keeps signInMode at 2. Any
                // other value is passed on with validMode still false, so the check on the next
                // step receives false with that value in its message.
                if (modeValue != 3 && modeValue != 1) {
                    if (modeValue != 2) {
                        signInMode = modeValue
                    } else {
                        validMode = true
                    }
                } else {
                    signInMode = modeValue
                    validMode = true
                }
                try {
                    F_2.a("Illegal sign-in mode: $signInMode", validMode)
                    client.d(signInMode)
                    client.g()
                } finally {
                    lock.unlock()
                }
            } finally {
                lock.unlock()
            }
        }
    }

    override fun onStop() {
        presenter.disposables.c()
        presenterActivedVehicle.disposables.c()
        super.onStop()
    }

}
