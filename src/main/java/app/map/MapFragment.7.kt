package app.map

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.OvershootInterpolator
import app.animation.MenuIconAnimatorListener
import ui.ButtonCallback
import ui.NavigationFragment
import app.dialog.MessageDialog
import app.ui.helpers.AppUiHelper
import app.selbeno.LoadingView
import app.model.FilterType
import enums.LanguageKey
import app.permission.PermissionResultListener
import app.presenter.RequestPresenter2
import app.rate.RateListener
import app.irregularity.contract.SessionListener
import app.cytador.ui.StationView
import ticketrequest.TicketsContract
import app.toggle.OnToggleListener
import app.ui.binding.FragmentMapBinding
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.github.clans.fab.FloatingActionButton
import f0.g_2
import java.util.ArrayList

class MapFragment: NavigationFragment(), L5.f_2, r5.j_2,
	r5.k_2, Zb.c_2, SessionListener,
	ButtonCallback, OnToggleListener, RateListener, L5.a_2,
	View.OnClickListener, LoadingView, StationView, PermissionResultListener, L5.c_2,
	TicketsContract {
	var menuIconRes = 0
	lateinit var presenterActivedVehicle: RequestPresenter2
	lateinit var presenterActivedPark: RequestPresenter2
	lateinit var presenter: RequestPresenter2
	var tabChanged = false
	var vehicle: Vehicle? = null
	var ticket: Ticket? = null
	private var binding: FragmentMapBinding? = null
	val routeItems = ArrayList<Any>()
	val carMarkers = ArrayList<Any>()
	val positionItems = ArrayList<Any>()
	val nearbyList = ArrayList<Any>()
	val stationMarkers = ArrayList<Any>()
	val bikeMarkers = ArrayList<Any>()
	var parquimetroEnabled = false
	var bikeEnabled = false
	var stationsEnabled = false
	var dialogShown = false
	var agentEnabled = false
	var kmlEnabled = false
	var isSearching = false

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Masks uiMode down to its night bits, so the result does not depend on the other
		// configuration flags packed into the same int.
		val night =
			(requireActivity().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
		if (night) {
			binding!!.famFilter.menuButtonColorNormal =
				g_2.c(requireContext(), R.color.black_600)
		}
		// Both branches call the same filter handler; only the flag reset and the tint differ
		// between turning the filter off and on.
		binding!!.btnParquimetros.setOnClickListener { view1: View? ->
			if (parquimetroEnabled) {
				onFilterParquimetros(null)
				parquimetroEnabled = false
				tintFabColor(false, binding!!.btnParquimetros)
			} else {
				onFilterParquimetros(null)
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
				tintFabColor(true, binding!!.btnStations)
			}
		}
		// The checkpoint button shows only on the listed build variants and is GONE on all others.
		binding!!.btnCheckpoints.visibility =
			if (AppUtils.isCheckpointBuild() || AppUtils.isHiddenStationMapBuild() || AppUtils.isTintedCheckpointBuild() || AppUtils.isBikeRouteBuild() || AppUtils.isCytaDorBuild() || AppUtils.isBikeNetworkBuild() || AppUtils.isBikeFleetBuild() || AppUtils.isBikePointBuild() || AppUtils.isReducedFilterBuild()) View.VISIBLE else View.GONE
		binding!!.btnCheckpoints.setOnClickListener { view1: View? ->
			if (bikeEnabled) {
				onCheckpoints(null)
				bikeEnabled = false
			} else {
				onCheckpoints(null)
			}
		}
		binding!!.btnCheckpoints.setColorFilter(
			g_2.c(requireContext(), R.color.red_lite),
			PorterDuff.Mode.LIGHTEN
		)
		// On these builds this replaces the click listener set above; only one listener is kept
		// per view.
		if (AppUtils.isTintedCheckpointBuild() || AppUtils.isCheckpointBuild() || AppUtils.isHiddenStationMapBuild() || AppUtils.isCytaDorBuild() || AppUtils.isBikeFleetBuild() || AppUtils.isBikeNetworkBuild()) {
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
				g_2.c(requireContext(), R.color.red_lite),
				PorterDuff.Mode.LIGHTEN
			)
		}
		binding!!.btnKml.setOnClickListener { view1: View? ->
			if (kmlEnabled) {
				onRunKml()
			}
		}
		val showTourBtn = getPreferences().settings.showTour
		// A null showTour setting counts as false, so the icon is cleared.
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
		// The first branch runs only when no filter build flag is set. A reduced-filter build
		// lands in the second branch and hides almost every filter fab. Every other filter build
		// shows the route and station fabs.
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
		// electricBikes may be null, and comparing it with TRUE treats null as hidden.
		binding!!.fabElectricBike.visibility =
			if (java.lang.Boolean.TRUE == getPreferences().settings.electricBikes) View.VISIBLE else View.GONE
		// Hiding without animation and then showing with animation makes the menu button animate
		// in every time the view is created.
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
		// Shrinks the menu icon and lets it overshoot back when the filter menu toggles
		val famFilter = binding!!.famFilter
		// The icon shrinks to 20% in 50 ms and then grows back over 150 ms, starting only after
		// the shrink ends, so one toggle lasts about 200 ms.
		val set = AnimatorSet()
		val scaleOutX = ObjectAnimator.ofFloat(famFilter.menuIconView, "scaleX", 1.0f, 0.2f)
		val scaleOutY = ObjectAnimator.ofFloat(famFilter.menuIconView, "scaleY", 1.0f, 0.2f)
		val scaleInX = ObjectAnimator.ofFloat(famFilter.menuIconView, "scaleX", 0.2f, 1.0f)
		val scaleInY = ObjectAnimator.ofFloat(famFilter.menuIconView, "scaleY", 0.2f, 1.0f)
		scaleOutX.duration = 50L
		scaleOutY.duration = 50L
		scaleInX.duration = 150L
		scaleInY.duration = 150L
		scaleInX.addListener(MenuIconAnimatorListener(famFilter, 4))
		set.play(scaleOutX).with(scaleOutY)
		set.play(scaleInX).with(scaleInY).after(scaleOutX)
		// The overshoot interpolator (tension 2.0) is set on the whole set and so applies to all
		// four animators.
		set.interpolator = OvershootInterpolator(2.0f)
		famFilter.setIconToggleAnimatorSet(set)
		menuIconRes = R.drawable.sn_se_icon
		// The startup dialog appears only when every level down to the message exists and isAction
		// is exactly true.
		val info = getPreferences().info
		if (info != null) {
			val act = info.data
			if (act != null) {
				val messageAction = act.actionMessage
				if (messageAction != null) {
					val message = messageAction.message
					if (message != null) {
						if (message.isAction == true) {
							try {
								val m = ErrorMessage(
									messageAction.isError,
									messageAction.show,
									messageAction.message ?: Message()
								)
								val f: MessageDialog
								if (messageAction.hasCancelButton()) f =
									AppUiHelper.createCancelableDialog(requireActivity(), m) else f =
									AppUiHelper.createDialog(requireActivity(), m)
								// The dialog is shown only while the fragment is attached. Any
								// exception while building or showing it is logged and does not
								// crash view setup.
								if (isAdded) {
									f.listener = CaptureQuality(messageAction, this)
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
	 * The button takes the accent color when enabled and white otherwise.
	 */
	fun tintFabColor(isEnable: Boolean, view: FloatingActionButton) {
		if (isEnable) view.colorNormal =
			g_2.c(requireContext(), R.color.buttonColor) else view.colorNormal =
			g_2.c(requireContext(), R.color.white)
	}
	/**
	 * The value 126 matches the request code passed with the permission request below.
	 */
	@Zb.a_2(126)
	@SuppressLint("InlinedApi")
	fun postNotificationTask() {
		// A request is made only when the permission is not already held. POST_NOTIFICATIONS
		// exists only from Android 13, which is why InlinedApi is suppressed.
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
	 * The orientation argument is ignored, and every refresh reloads the stations.
	 */
	override fun onRefresh(orientation: Boolean) {
		loadStations()
	}

	/**
	 * When a filter's flag is on, its handler runs again on the UI thread. When the flag is off,
	 * that filter's marker list is hidden on the calling thread. If the fragment has no activity,
	 * the handler call is skipped.
	 */
	fun applyFilter(type: FilterType) {
		when (type) {
			FilterType.CHECKPOINTS -> if (bikeEnabled) {
				activity?.runOnUiThread { onCheckpoints(null) }
			}
			else {
				DialogButtonListener.hideMarkers(bikeMarkers)
			}
			FilterType.PARQUIMETROS -> if (parquimetroEnabled) {
				activity?.runOnUiThread { onFilterParquimetros(null) }
			}
			else {
				DialogButtonListener.hideMarkers(nearbyList)
			}
			FilterType.AGENTE -> if (agentEnabled) {
				activity?.runOnUiThread {
					// Exceptions from the agent command are printed and go no further.
					try { onCommands(null)
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}
			else {
				DialogButtonListener.hideMarkers(routeItems)
			}
			FilterType.POSICAO -> if (kmlEnabled) {
				activity?.runOnUiThread { onRunKml() }
			}
			else {
				DialogButtonListener.hideMarkers(positionItems)
			}
			FilterType.STOP_BICICLETA -> if (dialogShown) {
				activity?.runOnUiThread { onShowStop(null) }
			}
			else {
				DialogButtonListener.hideMarkers(carMarkers)
			}
			// After the map is cleared, the listed builds redraw their pins at once, so the base
			// markers stay visible.
			FilterType.LIMPAR_FILTROS -> if (isSearching) {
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
			FilterType.ESTACOES -> if (stationsEnabled) {
				activity?.runOnUiThread { onFilterStation(null) }
			}
			else {
				DialogButtonListener.hideMarkers(stationMarkers)
			}
		}
	}

	/**
	 * The tab count is not used; only the fact that a change happened is recorded.
	 */
	override fun onTabChanged(size: Int) {
		tabChanged = true
	}

}
