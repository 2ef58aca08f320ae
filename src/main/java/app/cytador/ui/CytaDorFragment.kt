/*
 * A fragment that lists stations, loads all of them on start, searches as the user types, and
 * hands the tapped station back to its host activity as a result. onCreateView builds the
 * dependency component and wires the presenter to this fragment as its view and context. The
 * presenter then reports through the View Callbacks region: showLoading, onStationsLoaded,
 * onStationSelected and onError. Loaded stations are saved to preferences and published to an
 * activity-scoped HistoryViewModel. onStop disposes the session and clears the presenter's
 * disposables.
 */
package app.cytador.ui

import ui.adapter.StationAdapter
import dialogs.ErrorDialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ui.NavigationFragment
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.CytaDorActivity
import f2.di.AppComponentBuilder
import extensions.noItemAnimator
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.TimerUtils
import app.ui.helpers.createDefaultErrorDialog
import javax.inject.Inject
import modules.ActivityModule
import app.json.types.PreferenceStore
import app.scanner.support.ScannerUtils.Companion.createHelper
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AppBarBinding
import app.request.ShortRequestParams
import session.PresenterSession
import solbezo.SolbeZo
import app.binding.ContentBinding

class CytaDorFragment : NavigationFragment(), StationView {
    @Inject lateinit var cytaDorPresenter: SolbeZo
    @Inject lateinit var appPreferenceHelper: PreferenceStore
    @Inject lateinit var presenterSession: PresenterSession

    lateinit var cytaDorAdapter: StationAdapter

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! outside that window
     * throws.
     */
    private var binding: ContentBinding? = null
    private var alertDialog: ErrorDialog? = null
    /**
     * Adapter position of the last tapped station, set before the presenter is told, and returned
     * as the "position" extra.
     */
    private var stationPosition: Int = 0
    private var viewModel: HistoryViewModel? = null
    /**
     * Holds the user's globalId and is sent as globalid in every request; it stays empty when
     * there is no user or id.
     */
    private var searchQuery: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Important: Keep the fragment instance when rotating
        retainInstance = true
    }

    // region # # # # # # # # # # # # # # # # # # # # # # Lifecycles # # # # # # # # # # # # # # # # # # # # # #

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContentBinding.inflateEditLayout(inflater, container)

        // A fresh component is built on each view creation, with the module bound to this
        // fragment's context.
        val appComponent = AppComponentBuilder().also {
            it.appModule = ActivityModule(requireContext())
        }.build()

        cytaDorPresenter = SolbeZo()
        appPreferenceHelper = appComponent.provideContext()
        presenterSession = createHelper(appComponent.reminderFactory)
        // This instance replaces the SolbeZo created above, and view and context are set
        // on it.
        cytaDorPresenter = appComponent.provideTokenStore()
        cytaDorPresenter.view = this
        cytaDorPresenter.context = requireContext()

        // Scoped to the activity, so the activity and its other fragments see the same instance
        // and its data.
        viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val user = appPreferenceHelper.user

        user?.globalId?.let {
            searchQuery = it
        }

        cytaDorAdapter = StationAdapter(requireContext(), ::onClickFavoriteAdapter, ::onClickAdapter)

        (binding!!.recyclerView as RecyclerView).noItemAnimator()
        (binding!!.recyclerView as RecyclerView).setHasFixedSize(true)
        (binding!!.recyclerView as RecyclerView).adapter = cytaDorAdapter

        // Each emission takes the same path as a presenter result: save, fill the list, republish.
        ViewModelProvider(requireActivity())[HistoryViewModel::class.java].recordsData.observe(viewLifecycleOwner, Observer<StationResponse> {
            onStationsLoaded(it)
        })

        // Binding for the search edit text
        (binding!!.cardView as AppCompatEditText).addTextChangedListener(onTextChanged = { s, _, _, _ ->
            if (s?.isNotEmpty()!!) {
                // requireActivity throws once the fragment is detached, so the list is emptied
                // only while added.
                if (isAdded) {
                    requireActivity().runOnUiThread {
                        cytaDorAdapter.setItems(ArrayList())
                    }
                }

                searchStations(s.toString())
            }
        })

        // "0" selects loadAllStations in searchStations; any other text is sent as stationId to
        // searchStationsByName.
        searchStations("0")
    }

    override fun onStop() {
        super.onStop()

        // Both are released when the fragment stops, so requests still in flight never reach these
        // callbacks.
        presenterSession.dispose()
        cytaDorPresenter.disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clear viewbinding to prevent memory leaks
        binding = null
    }

    // endregion # # # # # # # # # # # # # # # # # # # # # Lifecycles # # # # # # # # # # # # # # # # # # # # # #

    // region # # # # # # # # # # # # # # # # # # # # # # Operations # # # # # # # # # # # # # # # # # # # # # #

    fun searchStations(query: String) {
        // The user token wins unless it is exactly ""; a null token is kept and later becomes ""
        // through orEmpty.
        val password = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        val imei = appPreferenceHelper.imei
        // With no default location these become the text "null", because toString is called on a
        // null value.
        val latitude = PlataformaMobcApplication.defaultLocation?.latitude.toString()
        val longitude = PlataformaMobcApplication.defaultLocation?.longitude.toString()
        val requestParams = ShortRequestParams(
            imei = imei.orEmpty(),
            userToken = password.orEmpty(),
            globalid = searchQuery,
            stationId = query,
            latitude = latitude,
            longitude = longitude
        )

        // Any exception from the connectivity check or the presenter is logged and shown as an
        // empty error dialog.
        try {
            if (TimerUtils.isNetworkConnected(requireContext())) {
                // Typing exactly "0" also loads every station instead of searching.
                if (query != "0") {
                    cytaDorPresenter.searchStationsByName(requestParams)
                } else {
                    cytaDorPresenter.loadAllStations(requestParams)
                }
            } else {
                onError(TimerUtils.createErrorMessage(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onError(TimerUtils.createEmptyErrorMessage(requireContext()))
        }
    }

    private fun onClickFavoriteAdapter(favorite: Boolean, station: CytaDor) {
    }

    /**
     * The position is stored first so onStationSelected can send it back with the station.
     */
    private fun onClickAdapter(position: Int, station: CytaDor) {
        stationPosition = position
        cytaDorPresenter.onClickedStation(station)
    }

    // endregion # # # # # # # # # # # # # # # # # # # # # # Operations # # # # # # # # # # # # # # # # # # # # # #

    // region # # # # # # # # # # # # # # # # # # # # # # View Callbacks # # # # # # # # # # # # # # # # # # # # # #

    override fun showLoading(show: Boolean) {
        val rootView: View = if (show) {
            (binding!!.titleView as AppBarBinding).content as View
        } else {
            (binding!!.titleView as AppBarBinding).content as View
        }

        // INVISIBLE keeps the view's layout space while it is hidden.
        if (show) {
            rootView.visibility = View.VISIBLE
        } else {
            rootView.visibility = View.INVISIBLE
        }
    }

    /**
     * Preferences are written first; the viewModel then gets the value read back from them, not
     * the response itself.
     */
    override fun onStationsLoaded(stations: StationResponse) {
        // Store the station info into the app preferences
        appPreferenceHelper.saveStation(stations)

        stations.response?.apply {
            this.stations?.apply {
                cytaDorAdapter.setItems(this)
            }
        }

        viewModel?.stationData?.value = appPreferenceHelper.station
    }

    override fun onStationSelected(station: StationResponse) {
        // Get the station object from StationResponse
        val stationObject = station.response?.stations?.first()

        // Return to the calling activity with the selected station
        val parentActivity = activity

        // Hosts that are not CytaDorHost get no result and stay open.
        if (parentActivity is CytaDorHost) {
            stationObject?.let {
                val position = stationPosition
                // The host must be a CytaDorActivity, or this cast throws ClassCastException.
                val cytaDorActivity = parentActivity as CytaDorActivity
                val intent = Intent()
                intent.putExtra("station", it)
                intent.putExtra("position", position)
                // The caller receives the station and its list position, then this activity
                // finishes.
                cytaDorActivity.setResult(Activity.RESULT_OK, intent)
                cytaDorActivity.finish()
            }
        }
    }

    override fun onError(error: ErrorMessage) {
        alertDialog = createDefaultErrorDialog(requireActivity(), error)

        // The dialog is kept in alertDialog but shown only while the fragment is added.
        if (isAdded) {
            alertDialog?.show()
        }
    }

    override fun onFailure(error: ErrorMessage) {
    }

    // endregion # # # # # # # # # # # # # # # # # # # # # # View Callbacks # # # # # # # # # # # # # # # # # # # # # #
}
