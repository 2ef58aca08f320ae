package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.RemoteException
import android.support.v4.media.session.c_2
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ui.ButtonCallback
import ui.NavigationFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.dorlemex.priveto.controller.utils.a_2
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.ui.RotationLayout
import app.ui.binding.ChronometerBinding
import app.ui.binding.FragmentMapBinding
import databinding.ParkingItemBinding
import filter.StationType
import app.selbeno.LoadingView
import markerclick.MarkerClickListener
import app.request.ShortRequestParams
import app.irregularity.contract.SessionListener
import stationmap.StationMapCallback
import stationmap.StationMapListener
import app.cytador.ui.StationView
import ticketrequest.TicketsContract
import app.ui.helpers.AppUiHelper
import app.util2.AppUtils
import vehicle.VehicleType
import java.io.ByteArrayInputStream
import java.util.Timer
import kotlin.NoWhenBranchMatchedException

/**
 * The fragment registers itself as the listener for map, session, ticket and station callbacks, so
 * each override below runs on events from those sources.
 */
class MapFragment : NavigationFragment(), L5.f_2, r5.j_2, r5.k_2, Zb.c_2, SessionListener, ButtonCallback,
    f1.f_2, MarkerClickListener, L5.a_2, View.OnClickListener, LoadingView, StationView, StationMapCallback,
    L5.c_2, TicketsContract {

    var hasLoadedKmlOnce: Boolean = false
    var clusterHolder: A3.k_2? = null
    var presenterSession: Ma.A_2? = null
    var primaryHandler: A2.v? = null
    var secondaryHandler: A2.v? = null
    var tertiaryHandler: A2.v? = null
    var selectedStation: CytaDor? = null
    var mapShape: N5.o_2? = null
    var timer: Timer? = null
    var container: ViewGroup? = null
    lateinit var main: MainActivity
    var mapOverlay: N5.v? = null
    var currentUser: User? = null
    var _binding: FragmentMapBinding? = null
    var googleMap: G1_2? = null
    var solbeZo: StationMapListener? = null
    var lastLatLng: LatLng? = null
    val lazyHelper = lazy { TicketsHelper(this) }
    var selectedIndex: Int = -1
    var userId: String = ""
    val markerMap = LinkedHashMap<String, N5.j_2>()
    var isMapLoaded: Boolean = false
    var isStationsLoaded: Boolean = false
    var isVehiclesLoaded: Boolean = false
    var isLocationRequested: Boolean = false
    var isFirstLocation: Boolean = false
    var isCameraMoved: Boolean = false
    var isDialogShown: Boolean = false
    val markers2 = ArrayList<N5.j_2>()

    /**
     * The stored user and vehicles are saved before any error dialog is shown, so they are updated
     * even when the response carries an error.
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

                // The dialog is shown only while the fragment is still attached to its activity.
                if (this.isAdded) {
                    dialog.e()
                }
            }
        }


        // The balance text changes only when the response carries a user. Otherwise the balance on
        // screen and currentUser keep their earlier values.
        val res = response.response
        if (res != null) {
            val user = res.user
            if (user != null) {
                currentUser = user

                _binding!!.balanceText.text = user.balance
            }
        }


        // This re-enables the action buttons on the page at selectedIndex once activation
        // completes. selectedIndex starts at -1.
        val holder = _binding!!.vpVehicle

        val item = a.a_2.P(holder, selectedIndex) as e1.a_2?

        if (item is ChronometerBinding) {
            val btn = item.primaryAction
            btn.isEnabled = true
            btn.setTextColor(f0.g_2.c(btn.getContext(), R.color.color_white))

            val btn2 = item.secondaryAction
            btn2.isEnabled = true
            btn2.setTextColor(f0.g_2.c(btn2.getContext(), R.color.color_white))
        }
        if (item is ParkingItemBinding) {
            val btn3 = item.primaryAction
            btn3.isEnabled = true
            btn3.setTextColor(f0.g_2.c(btn3.getContext(), R.color.color_white))
        }

        main.updateMenuBadges()
        updateTicketList()
    }

    override fun onErrorReceived(error: ErrorMessage) {

        if (this.isAdded) {
            val dialog = AppUiHelper.createDefaultErrorDialog(
                requireActivity(),
                error
            )
            dialog.e()
        }
    }

    override fun f(connectionResult: q5.b_2) {

    }

    override fun g(i: Int) {

    }

    /**
     * The KML source is chosen by build flags before vehicle type. The first group of builds
     * always reads the bike project KML, whatever the type. Any missing link in a chain gives a
     * null stream, and then nothing is drawn.
     */
    fun loadKmlForType(type: VehicleType) {
        val inputStream: ByteArrayInputStream? = if (
            AppUtils.isBikeNiteroiBuild ||
            AppUtils.isBicicletarBuild ||
            AppUtils.isBikeBhBuild ||
            AppUtils.isBikeSantosBuild ||
            AppUtils.isBikeVitoriaBuild ||
            AppUtils.isBikesBuild ||
            AppUtils.isMaricaBuild ||
            AppUtils.isUfjfBuild
        ) {

            val project = preferences.getBikeProject()
            val kml = project?.kml

            if (project != null && kml != null) {
                val body = kml.content

                if (body != null) {
                    // The stored KML text is turned into UTF-8 bytes so it can be read as a
                    // stream.
                    val encoding = kotlin.text.Charsets.UTF_8
                    ByteArrayInputStream(body.toByteArray(encoding))
                } else {
                    null
                }
            } else {
                null
            }

        } else if (type == VehicleType.BIKE || AppUtils.isBikeSjcBuild || AppUtils.isPelotasBuild || AppUtils.isIntegraUfrjBuild || AppUtils.isBikeSanjaBuild || AppUtils.isMobfacilBuild) {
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
            if (AppUtils.isSaoJoseDosCamposBuild) {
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

        // The flag is set before the condition is checked, so the progress indicator can be shown
        // at most once per fragment instance.
        if (!hasLoadedKmlOnce) {
            hasLoadedKmlOnce = true
            if ((
                !AppUtils.isBikeNiteroiBuild ||
                AppUtils.isBicicletarBuild ||
                !AppUtils.isBikeBhBuild ||
                !AppUtils.isBikeSantosBuild ||
                AppUtils.isBikeVitoriaBuild ||
                AppUtils.isBikesBuild ||
                AppUtils.isMaricaBuild ||
                AppUtils.isUfjfBuild
            ) && type != VehicleType.BIKE) {
                _binding!!.kmlProgress.visibility = View.VISIBLE
            }
        }

        if (inputStream != null) {
            try {
                // When the map is not ready, the stream is dropped. Because hasLoadedKmlOnce is
                // already set, a later call will not show the progress indicator again.
                val map = googleMap ?: return

                // If the constructor throws, clusterHolder keeps its old value. If c() throws,
                // clusterHolder already holds the new object.
                clusterHolder = A3.k_2(map, inputStream, context)

                clusterHolder?.c()

            } catch (e: Exception) {
                // Parse failures are logged and then swallowed, and the map keeps whatever it had.
                Log.e("KML", "Erro no kml", e)
            }
        }
    }

    /**
     * The context parameter is a drawable resource id, used as the label background. Only vehicles
     * with usage get a marker. A null longitude throws.
     */
    fun addVehicleMarker(vehicle: Vehicle, context: Int) {
        if (vehicle.usage != null) {
            val displayLabel = vehicle.licensePlate ?: ""
            val vehicleLatLng = LatLng(vehicle.usage!!.latitude, vehicle.usage!!.longitude!!)
            val labelView = LayoutInflater.from(this.context).inflate(R.layout.parking_result_item, container, false) as TextView
            labelView.setText(displayLabel)
            val iconGen = A4.F_2(this.context)
            iconGen.V(f0.g_2.e(requireActivity(), context))
            val rotationLayout = iconGen.c as RotationLayout
            rotationLayout.removeAllViews()
            rotationLayout.addView(labelView)
            iconGen.d = rotationLayout.findViewById<View>(R.id.text) as? TextView
            val markerBitmap = iconGen.P()
            val markerOptions = N5.k_2()
            markerOptions.a = vehicleLatLng
            markerOptions.d = c_2.f(markerBitmap)
            markerOptions.e = 0.5f
            markerOptions.f = 1.toFloat()
            var marker: N5.j_2? = null
            val m = googleMap
            if (m != null) {
                marker = m.f(markerOptions)
            }
            // Markers are keyed by licence plate. A repeated plate, or a missing one (stored as
            // ""), replaces the earlier map entry, but the earlier marker stays on the map.
            marker?.let { markerMap.put(displayLabel, it) }
        }
    }

    /**
     * This rebuilds every station marker. Old markers are removed first, so missing station data
     * leaves the map with no station markers.
     */
    fun refreshStationMarkers(stationType: StationType) {
        // localMarkers is the same list as markers2, so clearing it empties the field too.
        val localMarkers = markers2
        try {
            localMarkers.forEach { it.f() }
            localMarkers.clear()

            val stationResponse = preferences.getStationsData().response ?: return
            val stations = stationResponse.stations ?: return

            // Missing coordinates fall back to 0.0, 0.0.
            stations.forEach { station ->
                val position = LatLng(
                    station.latitude ?: 0.0,
                    station.longitude ?: 0.0
                )

                val map = googleMap
                val marker: N5.j_2? = if (map != null) {
                    val markerOptions = N5.k_2()
                    markerOptions.a = position
                    map.f(markerOptions)
                } else {
                    null
                }

                // A green default icon is set first and is then replaced by the label icon for the
                // chosen type.
                marker?.g(
                    c_2.f(
                        BitmapFactory.decodeResource(requireContext().resources, R.drawable.ic_marker_station_green)
                            .copy(Bitmap.Config.ARGB_8888, true)
                    )
                )

                // The label shown on the marker depends on the position of the station type
                when (stationType.ordinal) {

                    0 -> {
                        // The selected station is drawn with the true flag, so it stands apart
                        // from the others.
                        if (selectedStation != null && station.number == selectedStation?.number) {
                            marker?.g(
                                a_2.k(
                                    requireActivity(),
                                    station,
                                    station.number.toString(),
                                    true
                                )?.let { c_2.f(it) }
                            )
                        } else {
                            marker?.g(
                                a_2.k(
                                    requireActivity(),
                                    station,
                                    station.number.toString(),
                                    false
                                )?.let { c_2.f(it) }
                            )
                        }

                        marker?.h(station.number.toString())
                    }

                    1 -> {
                        if (selectedStation != null && station.number == selectedStation?.number) {
                            marker?.g(
                                a_2.k(
                                    requireActivity(),
                                    station,
                                    station.availableSpot.toString(),
                                    true
                                )?.let { c_2.f(it) }
                            )
                        } else {
                            marker?.g(
                                a_2.k(
                                    requireActivity(),
                                    station,
                                    station.availableSpot.toString(),
                                    false
                                )?.let { c_2.f(it) }
                            )
                        }

                        marker?.h(station.availableSpot.toString())
                    }

                    2 -> {
                        if (selectedStation != null && station.number == selectedStation?.number) {
                            marker?.g(
                                a_2.k(
                                    requireActivity(),
                                    station,
                                    station.bikeQuantity.toString(),
                                    true
                                )?.let { c_2.f(it) }
                            )
                        } else {
                            marker?.g(
                                a_2.k(
                                    requireActivity(),
                                    station,
                                    station.bikeQuantity.toString(),
                                    false
                                )?.let { c_2.f(it) }
                            )
                        }

                        marker?.h(station.bikeQuantity.toString())
                    }

                    3 -> {
                        if (selectedStation != null && station.number == selectedStation?.number) {
                            marker?.g(
                                a_2.k(
                                    requireActivity(),
                                    station,
                                    station.bikeEletricaQuantity.toString(),
                                    true
                                )?.let { c_2.f(it) }
                            )
                        } else {
                            marker?.g(
                                a_2.k(
                                    requireActivity(),
                                    station,
                                    station.bikeEletricaQuantity.toString(),
                                    false
                                )?.let { c_2.f(it) }
                            )
                        }

                        marker?.h(station.bikeEletricaQuantity.toString())
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

                if (marker != null) {
                    val tag = station.number.toString()
                    // Stores the station number as the marker's tag through its remote delegate
                    try {
                        // A RemoteException from this call is rethrown wrapped in I5.b_2.
                        val delegate: H5.c_2 = marker.a
                        val wrapper = A5.d_2(tag)
                        val proxy: D5.a_2 = delegate as H5.a_2
                        val parcel = proxy.D()
                        H5.o_2.d(parcel, wrapper)
                        proxy.H(parcel, 29)
                    } catch (e: RemoteException) {
                        throw I5.b_2(3, e)
                    }
                }
                marker?.i(station.number.toString())

                // This registers the same listener once per station. Each call repeats the
                // registration.
                googleMap?.y(this@MapFragment)

                if (marker != null) {
                    // Only markers added to this list are removed on the next refresh.
                    localMarkers.add(marker)
                }
            }

        } catch (ex: Exception) {
            Log.e("ERROR", "Error ao montar o pinos ", ex)
        }
    }

    /**
     * The message resource is parsed as HTML. The dialog is shown only while the fragment is
     * attached.
     */
    override fun showInfoDialog() {
        val message: String = getString(R.string.dlg_stations_info_message)

        val context: Context? = requireContext()
        if (context == null) {
            throw IllegalArgumentException("The context cannot be null.")
        }

        val icon: Drawable? = f0.g_2.e(requireContext(), 2131231026)
        val title = getString(2131951678)
        val buttonText = getString(2131952387)

        val listener = V6.a_2(9)

        val dialog = v3.f_2(context)
        dialog.f()
        dialog.a()
        dialog.A_3 = icon
        dialog.b = title

        val message2 = Html.fromHtml(message)

        dialog.k = message2
        dialog.l = buttonText
        dialog.c()
        dialog.b()
        dialog.t = listener
        dialog.v = false
        dialog.w = false

        if (isAdded) {
            dialog.e()
        }
    }

    /**
     * Sends a station request with the user's ids, token and last known position. It does nothing
     * when there is no active connection.
     */
    fun sendStationRequest(stationId: String) {

        // The field userId takes the stored user's globalId. When there is none, it keeps its
        // earlier value, which starts as "".
        preferences.getUser()?.globalId?.let {
            userId = it
        }

        // This local userId shadows the field. It falls back to the default id when the stored
        // value is empty.
        val userId =
            if (preferences.getUserIdValue() == "")
                preferences.getDefaultUserId()
            else
                preferences.getUserIdValue()

        val shortRToken = preferences.getTokenValue()

        val finalUserId = this.userId

        // When no location is known yet, "0.0" is sent for both coordinates.
        val latitude =
            lastLatLng?.latitude?.toString() ?: "0.0"

        val longitude =
            lastLatLng?.longitude?.toString() ?: "0.0"

        val params = ShortRequestParams(
            shortRToken,
            userId,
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
                // A stationId of "0" sends the request without a station.
                if (stationId != "0") {
                    cytaDorPresenter.sendRequest(params)
                } else {
                    cytaDorPresenter.sendRequestWithoutStation(params)
                }
            }
        } catch (ex: Exception) {
            // Any failure, including a missing context, is only logged.
            Log.e("Plataforma", "Error: ", ex)
        }
    }
}
