package app.map

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.cytador.ui.StationView
import app.buyrate.handlers.BuyRateCallback
import app.http2.task.ActionTask
import app.irregularity.contract.SessionListener
import app.listener.ActionDialogListener
import app.login.VehicleTabsFragment
import app.maps.listeners.MapsClickListener
import app.maps.listeners.MapsEventListener
import app.maps.listeners.MapsMarkerListener
import app.parcel.LocationHelper
import app.presenter.RequestPresenter2
import app.selbeno.LoadingView
import app.request.params.StationFirebaseRequest
import app.ui.binding.FragmentMapBinding
import app.ui.helpers.IntentKeys
import app.ui.helpers.TimerUtils
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref
import ui.ButtonCallback
import ui.NavigationFragment
import ticketrequest.TicketAction
import ticketrequest.TicketsContract
import turncard.listeners.TurnCardDialogListener
import dialogs.ErrorDialog
import resolver.AttributeResolver
import pages.ViewBinding
import parking.ParkingDialogListener
import callbacks.DialogButtonListener
import release.ReleaseRequest
import types.BikeStatus
import types.CarAction
import types.ParkingType
import connection.ConnectionCallbacks
import connection.ConnectionFailedListener
import editor.EditorActionListener
import requests.RequestType
import camera.CameraMoveListener

class MapFragment : NavigationFragment(),
    MapsEventListener,
    ConnectionCallbacks,
    ConnectionFailedListener,
    EditorActionListener,
    SessionListener,
    ButtonCallback,
    RequestType,
    BuyRateCallback,
    MapsClickListener,
    View.OnClickListener,
    LoadingView,
    StationView,
    CameraMoveListener,
    MapsMarkerListener,
    TicketsContract{

    private var lastLatLng: LatLng? = null
    private var selectedIndex = -1
    private var agentEnabled = false
    var currentDialog: ErrorDialog? = null
    private var userId = ""
    private lateinit var selbeNoOutsideAllowedAreaRequest: ReleaseRequest
    private var userLocation: LatLng? = null
    private lateinit var ticketPresenter: RequestPresenter2
    private var container: ViewGroup? = null
    private var markers: ArrayList<ScreenLanguages>? = null
    private var locationHelper: LocationHelper? = null
    private var isMapReady: Boolean = false
    private var parquimetroEnabled = false
    private var isSearching = false
    private var binding: FragmentMapBinding? = null // View Binding
    private var cytaDor: CytaDor? = null
    private val bikeMarkers = ArrayList<Marker>()
    private var reserveStation: BikeStatus? = null
    private var vacationFilterEnabled = false
    private lateinit var permissionLauncher2: ActivityResultLauncher<Array<String>>



    /**
     * Gerencia ações baseadas no tipo de modo do veículo.
     *
     * @param objectReturn O objeto retornado (CytaDor, Vehicle, Ticket).
     * @param vehicleModeEnum O modo do veículo.
     */
    override fun onVehicleModeSelected(objectReturn: Any, vehicleModeEnum: CarAction) {
        // Set on every mode selection, before any branch runs.
        isMapReady = true

        // userId changes only when a user with a globalId is stored. Otherwise the previous value
        // stays.
        val user = preferences.user
        if (user != null) {
            val globalId = user.globalId
            if (globalId != null) {
                userId = globalId
            }
        }

        // Reloaded on every call, so name lookups below use the currently stored texts. This is
        // null when nothing is stored.
        markers = preferences.screenLanguages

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
            CarAction.COMPLAINT -> {
                addFragment(VehicleTabsFragment(), "TabVehicleFragment", 1)
            }

            CarAction.QR_CODE -> {
                // With no Ticket passed, ticketId is null and its toString() yields the text
                // "null" as the token.
                val extraToken = ticket?.ticketId.toString()
                val intent = Intent(context, QrCodeActivity::class.java)
                intent.putExtra(IntentKeys.EXTRA_TOKEN, extraToken)
                // Both QR modes return under the same request code.
                startActivityForResult(intent, IntentKeys.REQUEST_QR_CODE)
            }

            CarAction.READ_QR_CODE -> {
                val intent = Intent(context, QrCodeActivity::class.java)
                // This differs from QR_CODE only by this flag and by having no token.
                intent.putExtra(IntentKeys.EXTRA_SHOW_QR, true)
                startActivityForResult(intent, IntentKeys.REQUEST_QR_CODE)
            }

            CarAction.FINISH -> {
                // If the entry exists but a field is null, that text is empty. Resource strings
                // are used only when the entry itself is missing.
                val screenModeFinish = markers?.find { it.name == "BIKE_FINISH" }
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

            // This mode does nothing here.
            CarAction.FINISHBIKEJC -> {}

            CarAction.DESATIVAR -> {
                // Falls back to the resource text. It is null if the fragment has no context.
                val title = markers?.find { it.name == "CARD_FINISH" }?.title
                    ?: getContext()?.getString(R.string.alert_parking_deactivate_title)

                val usage = vehicle.element?.usage
                // Inside this branch the mode is always DESATIVAR. So the dialog is shown whenever
                // the vehicle has a usage, whatever enableDisable holds. Without a usage nothing
                // happens.
                if (usage != null && (usage.enableDisable || vehicleModeEnum == CarAction.DESATIVAR)) {
                    // O veículo está em um estado que permite a desativação.
                    val pager = binding!!.vpVehicle
                    // The child at selectedIndex must be a ViewBinding, or the cast throws.
                    // selectedIndex starts at -1.
                    val page = AttributeResolver.getChild(pager, selectedIndex) as ViewBinding

                    // Throws when the fragment is no longer attached to a context.
                    val context = getContext() ?: throw IllegalArgumentException("The context cannot be null.")

                    val message = getString(R.string.alert_parking_deactivate_message)
                    val positiveText = getString(R.string.button_yes_title)
                    val negativeText = getString(R.string.parking_options_message)

                    val negativeListener = DialogButtonListener(8)
                    // The listener gets the Ref itself, so it reads the vehicle at click time.
                    val positiveListener = ParkingDialogListener(this, page, vehicle, 2)

                    // Error dialog.
                    val dialog = ErrorDialog(context)
                    dialog.reset()
                    dialog.prepare()
                    dialog.title = title
                    dialog.message = Html.fromHtml(message)
                    dialog.positiveText = positiveText
                    dialog.negativeText = negativeText
                    dialog.build()
                    dialog.buildButtons()
                    dialog.positiveListener = positiveListener
                    dialog.negativeListener = negativeListener
                    // With both flags off, the dialog is meant to close only through its buttons.
                    dialog.cancelable = false
                    dialog.canceledOnTouchOutside = false
                    currentDialog = dialog

                    // The dialog is shown only while the fragment is attached. When detached, the
                    // built dialog still stays in currentDialog but is not shown.
                    if (currentDialog == null || !isAdded) {
                        return
                    } else {
                        currentDialog!!.show()
                    }
                }
            }

            CarAction.BUY_PASS -> {
                var intent = Intent()

                // These four brandings use the bikes purchase screen; every other branding uses
                // ConfirmBuyActivity.
                if (BuildConfig.BRANDING == "bikes" || BuildConfig.BRANDING == "bikesjc" || BuildConfig.BRANDING == "pelotas" || BuildConfig.BRANDING == "bikesantos") {
                    intent = Intent(context, ConfirmNewBuyBikesActivity::class.java)
                } else {
                    intent = Intent(context, ConfirmBuyActivity::class.java)
                }
                // The cast selects the Parcelable overload of putExtra. CarAction must implement
                // Parcelable or this throws.
                intent.putExtra(IntentKeys.EXTRA_ACTIVATION_TYPE, CarAction.BUY_PASS as Parcelable)
                startActivity(intent)
            }

            CarAction.FINISH_OUTSIDE_ALLOWED_AREA -> {
                // The id is read again right before building the request.
                val user = preferences.user
                if (user != null) {
                    val globalId = user.globalId
                    if (globalId != null) {
                        userId = globalId
                    }
                }

                val usageToken = vehicle.element?.usage?.usageToken

                selbeNoOutsideAllowedAreaRequest = ReleaseRequest(
                    mapOf(
                        "usageToken" to usageToken.toString(),
                        "userToken" to (if (preferences.userId == "") preferences.userToken else preferences.userId),
                        "globalid" to userId
                    )
                )

                try {
                    // The request is sent only while a network is connected. When offline nothing
                    // is sent and no message is shown here.
                    val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = cm.activeNetworkInfo
                    if (activeNetwork != null && activeNetwork.isConnected) {
                        presenter.selbeNoOutsideArea(selbeNoOutsideAllowedAreaRequest)
                    }

                } catch (error: Exception) {
                    // Failures here, including requireContext() on a detached fragment, are only
                    // logged.
                    Log.e("Plataforma", "Error: ", error)
                }
            }

            CarAction.FINISH_IRREGULARITY -> {
                // This mode uses the "BIKE_OPEN" texts.
                val screenModeFinish = markers?.find { it.name == "BIKE_OPEN" }
                val title: String
                val description: String
                if (screenModeFinish != null) {
                    title = screenModeFinish.title ?: ""
                    description = screenModeFinish.description ?: ""
                } else {
                    title = getString(R.string.alert_parking_irregularity_findtitle)
                    description = getString(R.string.confirm_bike_title)
                }
                val context = context
                if (context != null) {
                    // Verifique se a BluetoothAdapter não é nula
                    val adapter = BluetoothAdapter.getDefaultAdapter()
                    if (adapter != null) {
                        if (adapter.isEnabled) {
                            // From Android 12 (API S) BLUETOOTH_SCAN is a runtime permission. If
                            // it is denied, only the request is launched and the unlock dialog is
                            // not shown in this call. Below S no check is needed.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_DENIED) {
                                permissionLauncher2.launch(arrayOf(Manifest.permission.BLUETOOTH_SCAN))
                            } else {
                                // The dialog gets UNLOCK_BLUETOOTH as its mode, not
                                // FINISH_IRREGULARITY.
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
                            dialog.reset()
                            dialog.prepare()
                            dialog.icon = drawable
                            dialog.title = dialogTitle
                            dialog.message = Html.fromHtml(message)
                            dialog.positiveText = positiveText
                            dialog.build()
                            dialog.buildButtons()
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
                // Reserving marks the station RESERVED. Confirming a parking find marks it
                // AVAILABLE.
                reserveStation =
                    if (CarAction.RESERVAR_STATION_BIKE == vehicleModeEnum) BikeStatus.RESERVED else BikeStatus.AVAILABLE

                // An empty string is used when there is no user or no globalId.
                val ausername = preferences.user?.globalId ?: ""

                val apikey = preferences.deviceId
                val atel = preferences.cellphone

                val atoken = if (preferences.userId == "") {
                    preferences.userToken
                } else {
                    preferences.userId
                }

                // cytaDor may come from an earlier call. If it was never set, the station id
                // sent is the text "null".
                val bestation = cytaDor?.stationId.toString()

                // Arguments are positional: phone, token, username, station id, then the device id
                // as the api key.
                val tickets = StationFirebaseRequest(atel, atoken, ausername, bestation, apikey)

                try {
                    //checkNetwork
                    if (TimerUtils.isNetworkConnected(requireContext())) {
                        // The loader is made visible only when the request is actually sent.
                        binding!!.llLoading.visibility = View.VISIBLE
                        ticketPresenter.runTicketRequest(TicketAction.GET_TICKETS_STATION, tickets, ActionTask(10, ticketPresenter, tickets))
                    } else {
                        onError(TimerUtils.createErrorMessage(requireContext()))
                    }
                } catch (error: Exception) {
                    Log.e("Plataforma", "Error: ", error)
                    onError(TimerUtils.createEmptyErrorMessage(requireContext()))
                }
            }

            else -> {
                val vehicles = markers?.find { it.name == "PARK_RATE_NULL" }
                // The flow continues when the vehicle has rates, or on any branding other than
                // "santos". On "santos" with no rates, or no vehicle at all, the PARK_RATE_NULL
                // notice is shown instead.
                if (vehicle.element?.rates?.isNotEmpty() == true || BuildConfig.BRANDING != "santos") {
                    val bundle = Bundle()
                    // A null vehicle is still put, leaving the extra empty.
                    bundle.putParcelable(IntentKeys.EXTRA_VEHICLE, vehicle.element)

                    // Locations are added only when known, so receiving screens must accept their
                    // absence.
                    if (lastLatLng != null) {
                        bundle.putParcelable(IntentKeys.EXTRA_LAST_LOCATION, lastLatLng)
                    }

                    // Adiciona userLocation ao bundle
                    if (userLocation != null) {
                        bundle.putParcelable(IntentKeys.EXTRA_USER_LOCATION, userLocation)
                    }

                    // ATIVAR and IRREGULAR go to the activation flow below. Every other mode goes
                    // through the renew paths.
                    if (vehicleModeEnum != CarAction.ATIVAR && vehicleModeEnum != CarAction.IRREGULAR) {
                        // Outside Pesqueira and RenewChoice builds, only RENOVAR launches a screen
                        // here. Other modes reaching this point start nothing.
                        if (!AppUtils.isPesqueiraBuild() && !AppUtils.isRenewChoiceBuild()) {
                            if (vehicleModeEnum == CarAction.RENOVAR) {
                                // 6 marks renew under "ATIVAR_RENOVAR", matching
                                // activationCodes[0] in the choice dialog. Activation uses 1.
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
                            val renewMessage = markers?.find { it.name == "CARD_ACTIVATION_RENEW" }
                            val newTicketMessage = markers?.find { it.name == "CARD_ACTIVATION_NEWTICKET" }

                            // Both texts must come from the stored entries, otherwise both come
                            // from resources. The two sources are never mixed.
                            val parkingOptions = if (renewMessage != null && newTicketMessage != null) {
                                arrayListOf(renewMessage.title ?: "", newTicketMessage.title ?: "")
                            } else {
                                arrayListOf(getString(R.string.button_parking_renew), getString(R.string.button_parking_new_ticket))
                            }

                            // These three lists are index-aligned with parkingOptions. Index 0 is
                            // renew, with code 6 and RENOVAR, and index 1 is a new ticket, with
                            // code -1 and NOVO_TICKET. Keep their order and length in step.
                            val activationCodes = arrayListOf(6, -1)
                            val parkingTypes = arrayListOf(ParkingType.RENOVAR, ParkingType.NOVO_TICKET)

                            // Before any pick, selected holds 6, the renew code. which starts at
                            // -1, the same "nothing checked" value passed to setSingleChoiceItems
                            // below.
                            val selected = Ref.IntRef().apply { element = activationCodes[0] }
                            val which = Ref.IntRef().apply { element = -1 }

                            // Diálogo para renovar ou criar um novo ticket.
                            val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertRenewTicketDialog)
                            val titleMessage = markers?.find { it.name == "CARD_ACTIVATION_TITLE" }
                            if (titleMessage != null) { builder.setTitle(titleMessage.title) } else { builder.setTitle(getString(R.string.turncard_dialog_title)) }
                            builder.setMessage(getString(R.string.parking_options_message)) // Define a mensagem

                            // Checked item -1 means no option is preselected.
                            builder.setSingleChoiceItems(parkingOptions.toTypedArray<CharSequence>(), -1, TurnCardDialogListener(selected, activationCodes, which, 3))

                            // The positive button receives the refs, the bundle and parkingTypes,
                            // so it reads the choice as it stands when OK is pressed.
                            builder.setPositiveButton(getString(R.string.button_ok_title), CreditCardBrandViewHolder(which, bundle, selected, parkingTypes, this))
                            builder.show()
                        }
                    } else {
                        // Activation uses the key "ATIVAR", not "ATIVAR_RENOVAR".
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

                    val dialogContext = getContext() ?: throw IllegalArgumentException("The context cannot be null.")

                    // Setup drawable.
                    val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_alert_warning)
                    // Setup title.
                    val title = vehicles?.title
                    // Setup message.
                    val message = vehicles?.description
                    val positiveText = getString(R.string.button_ok_title)

                    // Positive listener
                    val positivePayListener = DialogButtonListener(11)

                    // Error dialog.
                    val dialog = ErrorDialog(dialogContext)
                    dialog.reset()
                    dialog.prepare()
                    dialog.icon = drawable
                    dialog.title = title
                    dialog.message = Html.fromHtml(message)
                    dialog.positiveText = positiveText
                    dialog.build()
                    dialog.buildButtons()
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

}
