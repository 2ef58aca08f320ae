package app.map

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.RemoteException
import android.text.Html
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.cytador.ui.StationView
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.SelbeNoResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import callbacks.DialogCallback
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.maps.model.LatLng
import compat.ContextResources
import connection.ConnectionCallbacks
import connection.ConnectionFailedListener
import app.ui.binding.FragmentMapBinding
import delegates.GoogleMapProxy
import delegates.UiSettingsProxy
import dialogs.ErrorDialog
import app.direction.DirectionView
import editor.EditorActionListener
import errors.RemoteFailure
import handlers.ActionHandler
import app.irregularity.contract.SessionListener
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.parcel.LocationHelper
import mapmodel.MapStyleOptions
import maps.MapActionListener
import maps.MapEventListener
import app.maps.listeners.MapListenerStub
import maps.OnMapReadyListener
import mapstate.BikeStatus
import mapstate.FilterType
import mapstate.MapDisplayType
import mapstate.VehicleType
import markers.MarkerFilter
import parcels.ParcelHelper
import permission.PermissionListener
import app.json.types.PreferenceStore
import app.selbeno.LoadingView
import solbezo.SolbeZo
import streams.StreamUtils
import ticketrequest.TicketsContract
import toggle.ToggleCallback
import ui.ButtonCallback
import ui.NavigationFragment
import app.util2.AppUtils

class MapFragment: NavigationFragment(), OnMapReadyListener, ConnectionCallbacks, ConnectionFailedListener,
    EditorActionListener, SessionListener, ButtonCallback, ToggleCallback, ActionHandler, MapActionListener,
    View.OnClickListener, LoadingView, StationView, PermissionListener, MapEventListener, TicketsContract {

    var directionView: DirectionView? = null
    var cytaDorPresenter: SolbeZo? = null
    var appPreferenceHelper: PreferenceStore? = null

    var clusterManager: LocationHelper? = null
    var pendingVehicle: Vehicle? = null
    var cytaDor: CytaDor? = null
    var ticket: Ticket? = null
    var binding: FragmentMapBinding? = null
    var googleMap: G1_2? = null
    var lastLatLng: LatLng? = null
    var vehicleType: VehicleType = VehicleType.BIKE
    var zoomLevel: Float = 18f
    var displayType: MapDisplayType? = null
    var reserveStation: BikeStatus? = null
    var parquimetroEnabled: Boolean = false
    var bikeEnabled: Boolean = false
    var stationsEnabled: Boolean = false
    var dialogShown: Boolean = false
    var agentEnabled: Boolean = false
    var isSearching: Boolean = false
    var kmlEnabled: Boolean = false

    var isSelecting: Boolean = false

    override fun onMapReady(googleMap: G1_2) {
        this.googleMap = googleMap
        if (AppUtils.isBikeNiteroiBuild() || AppUtils.isBicicletarBuild() || AppUtils.isBikeBhBuild() || AppUtils.isBikeSantosBuild() || AppUtils.isBikeVitoriaBuild() || AppUtils.isBikesBuild() || AppUtils.isMaricaBuild() || AppUtils.isUfjfBuild()) {
            loadKmlForType(displayType)
        }

        val mapPlot = getPreferences().mapPlot
        val plot = mapPlot?.plot

        val kml = plot?.kml
        // The KML, meter, agent, bike, station, POS and sensor blocks all use `!!` on mapPlot,
        // plot, the section and its `show` flag. Any of them missing throws a NullPointerException
        // before the map listeners are registered.
        binding!!.fabKml.visibility = if (kml?.show!!) View.VISIBLE else View.GONE
        binding!!.fabKml.setLabelText(kml!!.nameFilter)
        // For KML, meters, POS and sensor, `activated` must be non-null, because it is unwrapped
        // again below. For agent, bike and station, a null `activated` just leaves the flag false
        // and the filter off.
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
            // The POS filter state is kept in dialogShown, and its tint reads that field.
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
            // The sensor filter state is kept in isSearching, and its tint reads that field.
            isSearching = sensor.activated!!
        }
        if (sensor.activated!!) {
            applyFilter(FilterType.SENSOR)
            tintFabColor(isSearching, binding!!.fabSensor)
        }

        googleMap.y(this)
        val mapDelegate = googleMap.b as GoogleMapProxy
        val uiSettings = googleMap.q()
        val uiSettingsDelegate = uiSettings.delegate as UiSettingsProxy

        // UI settings are applied as remote calls on the settings delegate
        try {
            // Each UI setting is a separate transaction with a one-int payload. A RemoteException
            // on any of them is rethrown. That ends onMapReady, so the style, zoom and listener
            // steps after it never run.
            val parcel = uiSettingsDelegate.obtainParcel()
            parcel.writeInt(1)
            uiSettingsDelegate.transact(parcel, 7)
        } catch (e: RemoteException) {
            throw RemoteFailure(3, e)
        }
        try {
            val parcel = uiSettingsDelegate.obtainParcel()
            parcel.writeInt(1)
            uiSettingsDelegate.transact(parcel, 6)
        } catch (e: RemoteException) {
            throw RemoteFailure(3, e)
        }
        try {
            val parcel = uiSettingsDelegate.obtainParcel()
            parcel.writeInt(0)
            uiSettingsDelegate.transact(parcel, 3)
        } catch (e: RemoteException) {
            throw RemoteFailure(3, e)
        }
        try {
            val parcel = uiSettingsDelegate.obtainParcel()
            parcel.writeInt(0)
            uiSettingsDelegate.transact(parcel, 18)
        } catch (e: RemoteException) {
            throw RemoteFailure(3, e)
        }

        // Map style is read from a raw JSON resource
        var mapStyle: MapStyleOptions? = null
        // Without a context, mapStyle stays null and null is passed on.
        val styleContext = context
        if (styleContext != null) {
            val stream = styleContext.resources.openRawResource(2131886091)
            // IOException while reading is rethrown as Resources.NotFoundException, and the
            // original message is kept in the text.
            try {
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                try {
                    while (true) {
                        // This reads until -1 (end of stream). For example, a 2500-byte resource
                        // takes reads of 1024, 1024 and 452 bytes, then gets -1.
                        val read = stream.read(buffer, 0, 1024)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                } finally {
                    // Both streams are closed even when a read fails. Closing a
                    // ByteArrayOutputStream does not discard its bytes, so toByteArray below still
                    // sees the full content.
                    StreamUtils.closeQuietly(stream)
                    StreamUtils.closeQuietly(output)
                }
                // The style resource is decoded as UTF-8.
                val json = String(output.toByteArray(), Charsets.UTF_8)
                mapStyle = MapStyleOptions(json)
            } catch (e: IOException) {
                throw Resources.NotFoundException("Failed to read resource 2131886091: $e")
            }
        }
        googleMap.t(mapStyle)

        // This requires the fragment to be attached; `context!!` throws otherwise.
        directionView = DirectionView(context!!, this)

        // While selecting, the camera goes to the configured coordinates, and a missing latitude
        // or longitude becomes 0.0. Otherwise the camera moves only if a last position is known.
        if (isSelecting) {
            val configuration = getPreferences().configuration
            val location = LatLng(configuration.latitude ?: 0.0, configuration.longitude ?: 0.0)
            MapMarkerHelper.zoomTo(googleMap, location, zoomLevel)
        } else {
            val latLng = lastLatLng
            if (latLng != null) {
                MapMarkerHelper.zoomTo(googleMap, latLng, zoomLevel)
            }
        }

        this.googleMap?.w(this)

        if (AppUtils.isSantosBuild()) {
            clusterManager = MapMarkerHelper.addHeatMap(requireContext(), this.googleMap!!, getPreferences().heatMap)
        }

        // The view pager is set up before the map listeners are registered below.
        setupViewPager()

        // Map listeners are registered as remote calls on the map delegate
        val clickHandler = MapEventHandler(this, googleMap)
        // Three listener stubs are registered on the map delegate, one transaction each. A
        // RemoteException on any of them stops the remaining registrations.
        try {
            val stub = MapListenerStub(clickHandler)
            val parcel = mapDelegate.obtainParcel()
            ParcelHelper.writeBinder(parcel, stub)
            mapDelegate.transact(parcel, 98)
        } catch (e: RemoteException) {
            throw RemoteFailure(3, e)
        }
        // This is a second MapEventHandler over the same fragment and map, wrapped in a stub built
        // with an extra byte argument.
        val longClickHandler = MapEventHandler(this, googleMap)
        try {
            val stub = MapListenerStub(longClickHandler, 0.toByte())
            val parcel = mapDelegate.obtainParcel()
            ParcelHelper.writeBinder(parcel, stub)
            mapDelegate.transact(parcel, 28)
        } catch (e: RemoteException) {
            throw RemoteFailure(3, e)
        }
        val mapListener = FragmentMapListener(this, 0)
        try {
            val stub = MapListenerStub(mapListener)
            val parcel = mapDelegate.obtainParcel()
            ParcelHelper.writeBinder(parcel, stub)
            mapDelegate.transact(parcel, 96)
        } catch (e: RemoteException) {
            throw RemoteFailure(3, e)
        }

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
            // For the listed builds, the buttons are hidden once the map is ready.
            updateButtonsVisibility(false)
        }
    }

    override fun onStationsLoaded(response: StationResponse) {
        val bikeStations = ArrayList<CytaDor>()

        val store = getPreferences()
        val prefs = store.mPrefs
        val editor = prefs.edit()
        // The whole response is stored as JSON under PREF_KEY_STATIONS. apply() updates the
        // in-memory preferences at once and writes to disk in the background.
        editor.putString("PREF_KEY_STATIONS", store.gson.toJson(response))
        editor.apply()

        // Markers are built from the stored stations rather than from the response argument. A
        // null response or station list gives an empty marker list.
        val stationData = getPreferences().stations.response
        if (stationData != null) {
            val stations = stationData.stations
            if (stations != null) {
                bikeStations.addAll(stations)
            }
        }

        // Nothing is drawn when the fragment has no activity. setMarkers is posted to the UI
        // thread, so the refresh on the next line can run before it.
        activity?.runOnUiThread { setMarkers(bikeStations) }

        refreshStationMarkers(MarkerFilter.FILTER_BY_STATIONS)
    }

    override fun onError(error: ErrorMessage) {
        // Touch input is re-enabled and the loading state cleared before any error dialog is
        // considered.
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
                // With action true, a dialog is shown only when a vehicle is pending. The positive
                // button is added only for the OUTSIDE_AREA redirect.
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
                                ErrorDialogClickListener(this, 0)
                            )
                        }

                        builder.setNegativeButton(
                            getText(2131952356),
                            ErrorDialogClickListener(this, 1)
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
                    val icon = ContextResources.getDrawable(requireContext(), 2131231026)
                    val title = getString(2131951678)
                    val positiveText = getString(2131952387)
                    val listener = DialogCallback(6)
                    // The message is rendered as HTML. The dialog cannot be dismissed by back or
                    // by touching outside, and it is shown only while the fragment is added.
                    val dialog = ErrorDialog(dialogContext)
                    dialog.initStyle()
                    dialog.initViews()
                    dialog.icon = icon
                    dialog.title = title
                    dialog.message = Html.fromHtml(userMessage)
                    dialog.positiveText = positiveText
                    dialog.applyContent()
                    dialog.applyButtons()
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
        // destroyed. A null binding makes it do nothing.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding?.let { binding ->
                if (value) {
                    binding.btListStation.visibility = View.GONE
                    binding.linearLayout.visibility = View.GONE
                    // While loading, the search button appears only when zoomLevel differs from
                    // the default of 18.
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

    override fun onReserveResponse(response : StationResponse) {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // The station response is saved before the next screen starts. reserveStation and ticket
        // are passed as parcelable extras, and either may be null.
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

}
