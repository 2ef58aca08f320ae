/*
 * Shows the bike from the user's first ticket, with its battery state for one bike type, and keeps
 * location updates running while the screen is visible. onCreate inflates the layout, checks each
 * required child view and builds a TripBinding, then gets the preference store and presenter from
 * a component built around this activity. Each onStart requests location updates and, when the
 * network is up, asks the presenter for tickets using credentials read from the preference store.
 * onStop removes the location callback and clears it. The activity passes itself to the presenter
 * as the view; the overridden contract methods below save the response and fill the views, toggle
 * the loading container, or show an error dialog.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import app.presenter.RequestPresenter2
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import app.json.types.PreferenceStore
import app.ui.binding.TripBinding
import app.ui.binding.CardBinding
import app.ui.binding.LoadingBinding
import ticketrequest.TicketsContract
import app.base.BaseActivity
import app.cytador.ui.ClickDispatcher
import app.ui.helpers.TimerUtils
import app.ui.helpers.AppUiHelper
import app.location.FusedLocationManager
import app.problems.TicketActionListener
import app.request.params.FirebaseRequest
import modules.ActivityModule
import f2.di.AppComponentBuilder
import androidx.viewbinding.ViewBindings
/* library half imports (used by the library half in onStop): kept out of compilation
import app.util.MainExecutor
import app.config.HttpClientConfig
import app.client.LocationTask
import app.listener.CaptureSession
import app.fused.CameraCaptureSession2
import app.checks.PreconditionChecker
import app.locationapi.ListenerTag
*/

class SpeedActivity : BaseActivity(), TicketsContract, TicketActionListener {

    /**
     * Assigned in onCreate from the component; onStart reads credentials from it and
     * onTicketsLoaded saves tickets into it, so neither may run before onCreate.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var ticketPresenter: RequestPresenter2
    lateinit var binding: TripBinding
    lateinit var fusedManager: FusedLocationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558504, null, false)
        // Cada view obrigatória é verificada; a primeira ausente interrompe com o nome do recurso
        var missingId = 2131362225
        // The labeled run returns null at the first child that is not found. Because missingId is
        // updated just before each lookup, it names the failing view: if 2131362225 and 2131362226
        // are found but 2131362475 is not, missingId is 2131362475 when null comes back. Some
        // views are only checked and not kept, so they must exist even though TripBinding does not
        // receive them.
        val inflated = run lookup@{
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362225) == null) return@lookup null
            missingId = 2131362226
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362226) == null) return@lookup null
            missingId = 2131362475
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362475) == null) return@lookup null
            missingId = 2131362479
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362479) == null) return@lookup null
            missingId = 2131362486
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362486) == null) return@lookup null
            missingId = 2131362570
            if (ViewBindings.findChildViewById<ImageView>(view, 2131362570) == null) return@lookup null
            missingId = 2131362571
            if (ViewBindings.findChildViewById<ImageView>(view, 2131362571) == null) return@lookup null
            missingId = 2131362575
            val firstIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362575) ?: return@lookup null
            missingId = 2131362608
            val cardView = ViewBindings.findChildViewById<View>(view, 2131362608) ?: return@lookup null
            val cardBinding = CardBinding.bind(cardView)
            missingId = 2131362644
            val secondIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362644) ?: return@lookup null
            missingId = 2131362749
            val firstView = ViewBindings.findChildViewById<View>(view, 2131362749) ?: return@lookup null
            missingId = 2131362984
            val appBarView = ViewBindings.findChildViewById<View>(view, 2131362984) ?: return@lookup null
            val appBarBinding = LoadingBinding.bind(appBarView)
            // The inflated root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            val layout = view as ConstraintLayout
            missingId = 2131363218
            if (ViewBindings.findChildViewById<TextView>(view, 2131363218) == null) return@lookup null
            missingId = 2131363219
            if (ViewBindings.findChildViewById<TextView>(view, 2131363219) == null) return@lookup null
            missingId = 2131363202
            if (ViewBindings.findChildViewById<TextView>(view, 2131363202) == null) return@lookup null
            missingId = 2131363222
            val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363222) ?: return@lookup null
            missingId = 2131363482
            val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363482) ?: return@lookup null
            missingId = 2131363563
            val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131363563) ?: return@lookup null
            missingId = 2131363708
            val secondView = ViewBindings.findChildViewById<View>(view, 2131363708) ?: return@lookup null
            missingId = 2131363714
            val thirdView = ViewBindings.findChildViewById<View>(view, 2131363714) ?: return@lookup null
            missingId = 2131363722
            val fourthView = ViewBindings.findChildViewById<View>(view, 2131363722) ?: return@lookup null
            missingId = 2131363723
            val fifthView = ViewBindings.findChildViewById<View>(view, 2131363723) ?: return@lookup null
            TripBinding(
                layout, firstIcon, cardBinding, secondIcon, firstView, appBarBinding,
                firstText, secondText, thirdText, secondView, thirdView, fourthView, fifthView
            )
        }
        if (inflated == null) {
            // getResourceName turns the failing ID into its resource name for the exception
            // message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The lateinit binding is set before setContentView and before any callback that reads it.
        binding = inflated
        setContentView(view)

        // Injeção de dependências
        val builder = AppComponentBuilder()
        // The activity module must be set before build(), since the component is built from it.
        builder.activityModule = ActivityModule(this)
        val component = builder.build()
        appPreferenceHelper = component.provideContext()
        ticketPresenter = RequestPresenter2(12)
        // The presenter from the component replaces the value assigned on the line above, so later
        // calls all go to this one.
        val presenter = component.provideJobs()
        ticketPresenter = presenter
        // The activity is passed to the presenter both as its context and as its view.
        presenter.attachContext(this)
        ticketPresenter.attachView(this)

        // boundActivity ties the manager to this screen; onStart, onStop and both result callbacks
        // use this same instance.
        fusedManager = FusedLocationManager(this).apply {
            boundActivity = this@SpeedActivity
        }

        binding.cardBinding.root.setOnClickListener(ClickDispatcher(this, 0))
    }


    override fun onStart() {
        super.onStart()
        // Runs on every onStart, pairing with the callback removal in onStop.
        fusedManager.requestLocationUpdates()

        val email = appPreferenceHelper.user?.globalId ?: ""
        val accessTokenFirebase = appPreferenceHelper.firebaseToken
        val imei = appPreferenceHelper.imei
        // An empty userToken falls back to accessToken. A null userToken is not equal to the empty
        // string, so it is kept and orEmpty below turns it into an empty string.
        val accessToken = if (appPreferenceHelper.userToken == "") {
            appPreferenceHelper.accessToken
        } else {
            appPreferenceHelper.userToken
        }

        val params = FirebaseRequest(
            imei = imei.orEmpty(),
            userToken = accessToken.orEmpty(),
            globalId = email,
            firebaseToken = accessTokenFirebase.orEmpty()
        )

        // The network check and getTickets share one try, so an exception from either is logged
        // and shown as an empty error message instead of crashing onStart.
        try {
            if (TimerUtils.isNetworkConnected(this)) {
                ticketPresenter.getTickets(params)
            } else {
                val error = TimerUtils.createErrorMessage(this)
                showError(error)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            val emptyError = TimerUtils.createEmptyErrorMessage(this)
            showError(emptyError)
        }

    }

    override fun onStop() {
        fusedManager.apply {
            // The removal runs only when a callback is held. The manager's client value is cast to
            // the Play Services FusedLocationProviderClient and the callback to its
            // LocationCallback; a failed cast is caught by the Throwable branch.
            locationCallback?.let {
                try {
                    /* library half (the fused location client's removeLocationUpdates, copied: listener key check and unregister call; play-services-location does this work): kept out of compilation
                    val client: LocationTask = fusedClient as CameraCaptureSession2
                    val listenerType = ListenerTag::class.java.simpleName
                    PreconditionChecker.checkNotEmpty(listenerType, "Listener type must not be empty")
                    client.unregisterListener(CaptureSession(it, listenerType), 2418)
                        .continueWith(MainExecutor.executor, HttpClientConfig.continuation)
                    */
                    (fusedClient.value as com.google.android.gms.location.FusedLocationProviderClient).removeLocationUpdates(it as com.google.android.gms.location.LocationCallback)
                } catch (e: SecurityException) {
                } catch (e: Throwable) {
                    Log.w("FusedLocationManager", "Falha ao remover updates: ${e.message}")
                }
            }
            // Cleared whether or not the removal succeeded, so the manager holds no callback after
            // onStop.
            locationCallback = null
        }
        // The superclass onStop runs after the location callback has been handled.
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 991 restarts location updates with any result code, since resultCode is not
        // checked.
        when (requestCode) {
            991 -> fusedManager.requestLocationUpdates()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            992 -> {
                // One granted entry is enough: [DENIED, GRANTED] restarts updates. An empty array,
                // as when the request is cancelled, only logs the warning.
                if (grantResults.isNotEmpty() && grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                    fusedManager.requestLocationUpdates()
                } else {
                    Log.w("SpeedActivity", "Permissão de localização negada")
                }
            }
        }
    }

    /**
     * Tickets are saved before the UI is updated. Only the status of the first ticket is shown; a
     * null response, null list or empty list makes firstBike null.
     */
    override fun onTicketsLoaded(response: TicketsResponse) {
        appPreferenceHelper.saveTickets(response)
        val firstBike =response.response?.tickets?.firstOrNull()?.status

        val bikeNumber = firstBike?.bikeNumber ?: ""
        // With no first bike, the status text is set to the empty string.
        binding.statusText.text = bikeNumber.toString()

        // Battery views are shown only for bikeType 3. Every other type, and a missing bike, takes
        // the else branch and hides all four views.
        if (firstBike != null && firstBike.bikeType == 3){
            binding.batteryPercentText.text = firstBike.batteryPercent.toString()
            binding.batteryPercentText.visibility = View.VISIBLE
            binding.batteryIcon.visibility = View.VISIBLE
            binding.warningIcon.visibility = View.VISIBLE
            binding.warningView.visibility = View.VISIBLE

            // Levels 0 to 3 each pick their own drawable; any other value, such as -1 or 4, uses
            // the else drawable.
            val batteryLevel : Int = when (firstBike.batteryLevel) {
                0 -> 2131231055
                1 -> 2131231053
                2 -> 2131231052
                3 -> 2131231051
                else -> 2131231054
            }

            binding.batteryIcon.setImageResource(batteryLevel)
        }else{
            binding.batteryPercentText.visibility = View.GONE
            binding.warningIcon.visibility = View.GONE
            binding.batteryIcon.visibility = View.GONE
            binding.warningView.visibility = View.GONE
        }
    }

    override fun openTicketsTab() {
        // finish() only marks the activity to close once this method returns, so the next screen
        // can still be started from it.
        finish()
        launchIfResolvable(SubTabTicketActivity::class.java)
    }

    override fun showLoading(show: Boolean) {
        // Only the container inside the included loading binding is shown or hidden.
        binding.appBarBinding.container.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(error: ErrorMessage) {
        showLoading(false)
        // The loading container is always hidden first, but the dialog is shown only while the
        // window has focus. Without focus the error is not shown.
        if (hasWindowFocus()) {
            AppUiHelper
                .createDefaultErrorDialog(this, error)
                .show()
        }
    }

    /**
     * Ticket errors produce no visible change on this screen.
     */
    override fun showTicketError(error: ErrorMessage) {}

    companion object {
        const val ZERO_VALUE = 0
    }
}
