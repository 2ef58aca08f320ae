/*
 * Shows the stations marked as favourite in a list, and keeps the loading bar, the error dialog
 * and the shared view model in step with the presenter's callbacks. onCreateView builds the
 * dependency component, takes the presenter from it and sets this fragment as the presenter's
 * view. onViewCreated then builds the adapter and the list, and observes the activity-scoped view
 * model's station data. Loaded or selected responses are saved through the preference helper
 * before the list or the view model changes. onPause ends the session and the presenter's
 * subscriptions.
 */
package app.cytador.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import decorations.DividerDecoration as x_2
import app.binding.ContentBinding
import app.error2.ImageHelpers
import app.events.UiCallbackRouter
import app.json.types.AppPreferenceHelper
import app.ui.binding.AppBarBinding
import app.ui.callbacks.ObserverCallback
import app.ui.helpers.AppUiHelper
import app.ui.helpers.HistoryViewModel
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import f2.di.AppComponentBuilder
import io.reactivex.disposables.CompositeDisposable
import modules.ActivityModule
import session.PresenterSession
import app.scanner.support.ScannerUtils
import solbezo.SolbeZo
import ui.NavigationFragment
import ui.adapter.StationAdapter
import dialogs.ErrorDialog

class CytaDorFavoritesFragment : NavigationFragment(), StationView {

    lateinit var cytaDorPresenter: SolbeZo
    lateinit var cytaDorAdapter: StationAdapter
    lateinit var presenterSession: PresenterSession
    lateinit var appPreferenceHelper: AppPreferenceHelper
    var binding: ContentBinding? = null
    var viewModel: HistoryViewModel? = null
    var errorDialog: ErrorDialog? = null
    var userName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained fragment survives configuration changes, so its fields, such as userName and
        // the adapter, keep their values across rotation.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContentBinding.inflateEditLayout(inflater, container)
        val component = AppComponentBuilder().apply {
            activityModule = ActivityModule(requireContext())
        }.build()
        // Fails early when the module that provides the presenter is missing
        component.activityModule!!.javaClass
        cytaDorPresenter = SolbeZo()
        appPreferenceHelper = component.providePreferenceHelper()
        presenterSession = ScannerUtils.createHelper(component.reminderFactory)
        cytaDorPresenter = component.provideTokenStore()

        // This must follow the assignment above, because that assignment replaces the presenter; a
        // view set on the earlier instance would be lost.
        cytaDorPresenter.apply {
            view = this@CytaDorFavoritesFragment
            context = requireContext()
        }

        // Scoped to the activity, so other fragments of the same activity get this same instance,
        // as does the lookup in onViewCreated.
        viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        return binding!!.rootLayout as ConstraintLayout
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the current subscriptions but leaves the composite usable, so the
        // presenter can subscribe again after resume.
        presenterSession.dispose()
        (cytaDorPresenter.disposables as CompositeDisposable).clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // userName stays empty when there is no user or no global id.
        appPreferenceHelper.user?.globalId?.let { userName = it }

        cytaDorAdapter = StationAdapter(
            requireContext(),
            UiCallbackRouter(
                2, this, CytaDorFavoritesFragment::class.java, "onClickFavoriteAdapter",
                "onClickFavoriteAdapter(ZLbr/com/renvavex/plataformamobc/data/models/CytaDor;)V", 0, 13
            ),
            UiCallbackRouter(
                2, this, CytaDorFavoritesFragment::class.java, "onClickAdapter",
                "onClickAdapter(ILbr/com/renvavex/plataformamobc/data/models/CytaDor;)V", 0, 14
            )
        )

        (binding!!.imageView as ConstraintLayout).setVisibility(View.GONE)
        (binding!!.recyclerView as RecyclerView).apply {
            addItemDecoration(x_2(requireContext()))
            ImageHelpers.setNoItemAnimator(this)
            // The list's own size does not depend on its items, so item changes need no full
            // relayout.
            setHasFixedSize(true)
            adapter = cytaDorAdapter
        }

        // Observing with the view's lifecycle owner stops updates when the view is destroyed, even
        // though the retained fragment lives on.
        ViewModelProvider(requireActivity())[HistoryViewModel::class.java].apply {
            stationData.observe(viewLifecycleOwner, ObserverCallback(this@CytaDorFavoritesFragment, 7))
        }
    }

    override fun onStationsLoaded(response: StationResponse) {
        // The full response is stored before filtering, so the saved station data keeps the
        // non-favourite stations too.
        appPreferenceHelper.saveStation(response)

        // Comparing with true drops null flags as well: with flags true, false and null, only the
        // first station is listed.
        val stations = response
            .response
            ?.stations
            ?.filter { it.isFavoriteStation == true }

        // If the response or its station list is null, the adapter keeps its previous items.
        stations?.let {
            cytaDorAdapter.setItems(ArrayList(it))
        }
    }

    override fun onError(error: ErrorMessage) {
        errorDialog = AppUiHelper.createDefaultErrorDialog(requireActivity(), error)
        // The dialog is shown only while the fragment is attached.
        if (isAdded) {
            errorDialog?.show()
        }
    }

    override fun showLoading(isLoading: Boolean) {
        ((binding!!.titleView as AppBarBinding).content as ConstraintLayout)
            .setVisibility(if (isLoading) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * Failures change nothing on screen here; only onError shows a dialog.
     */
    override fun onFailure(error: ErrorMessage) {}

    override fun onStationSelected(response: StationResponse) {
        appPreferenceHelper.saveStation(response)
        // The view model gets the station as read back from the helper after the save, not the raw
        // response.
        viewModel?.let { it.recordsData.setValue(appPreferenceHelper.station) }
    }
}
