/*
 * Shows the stored vehicles in a RecyclerView, leaving out type "B", and switches between an
 * empty-state card and the list. onCreateView looks up each required view and throws if one is
 * missing, then sets up the preference store and both presenters, with this fragment as their
 * view. onViewCreated must run before refreshVehicles because it creates the lateinit adapter. A
 * removal result on request code 12 builds a CardRequest, sends it, and marks it pending so
 * onSessionRefreshed can send it once more. Loaded vehicle responses and the shared
 * HistoryViewModel's vehicleListEvent both end in refreshVehicles.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.adapters.SpacingItemDecoration
import app.ui.binding.VehicleListBinding
import disposables.DisposableBag as SubscriptionContainer
import f2.di.AppComponentBuilder
import app.dispatch3.CameraState
import app.irregularity.contract.SessionListener
import app.json.types.PreferenceStore
import modules.ActivityModule
import app.request.CardRequest
import app.scanner.support.ScannerUtils
import session.PresenterSession
import app.ui.helpers.AppUiHelper
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.IntentKeys
import app.util.setNoItemAnimator
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import ui.NavigationFragment

class VehicleListFragment : NavigationFragment(), LoginView, SessionListener {

    private lateinit var _binding: VehicleListBinding
    private lateinit var presenter: CameraState
    private lateinit var presenterSession: PresenterSession
    private lateinit var recyclerView: RecyclerView
    lateinit var main: MainActivity
    private lateinit var appPreferenceHelper: PreferenceStore
    /**
     * onActivityResult compares incoming results against this code and ignores every other code.
     */
    val removeRequestCode: Int = 12
    private lateinit var deleteCardRequest: CardRequest
    /**
     * Set to true when a delete is sent, and cleared before the resend in onSessionRefreshed, so
     * each delete is sent at most one extra time.
     */
    private var deletePending = false

    /**
     * Reading this before onCreateView assigns _binding throws
     * UninitializedPropertyAccessException.
     */
    private val binding get() = _binding
    private lateinit var adapter: MultiViewAdapter

    override fun showLoading(loading: Boolean) {
        if (loading) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun showError(error: ErrorMessage) {
        // requireActivity throws when the fragment is detached, so an error that arrives then is
        // dropped without a dialog.
        if (isAdded()) {
            val context = requireActivity()
            val alertDialog = AppUiHelper.createDefaultErrorDialog(context, error)
            alertDialog.show()
        }
    }

    /**
     * Rebuilds the list from the preference store. It empties the adapter first, then adds the
     * filtered vehicles. The casts need the adapter's items to be mutable, and onViewCreated
     * supplies an ArrayList.
     */
    fun refreshVehicles() {
        val vehicles = getAppPreferenceHelper().vehicles
        adapter.apply {
            (items as MutableList<Any?>).clear()
            notifyDataSetChanged()
        }
        // The emptiness check uses the unfiltered list. If every stored vehicle is type "B", the
        // card stays hidden and the list stays empty.
        if (vehicles.isNotEmpty()) {
            binding.cardView.visibility = View.GONE
            binding.imageView.visibility = View.VISIBLE
            val newList = vehicles
            // Vehicles of type "B" are left out of the list
            val filteredList = newList.filter { it.type != "B" }
            for (item in filteredList) {
                adapter.apply {
                    (items as MutableList<Any?>).add(item)
                    notifyDataSetChanged()
                }
            }
        } else {
            binding.imageView.visibility = View.GONE
            binding.cardView.visibility = View.VISIBLE
        }
    }

    fun getAppPreferenceHelper(): PreferenceStore {
        return appPreferenceHelper
    }

    override fun onSessionError(message: String) {
        // The message is ignored. A new session is started with the stored imei.
        presenterSession.startSession(getAppPreferenceHelper().imei)
    }

    /**
     * Only results with request code 12 that carry a vehicle are handled. The vehicle must have a
     * licensePlate and a vehicleToken, or the !! below throws a NullPointerException.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.removeRequestCode) {
            // A null intent or a missing vehicle extra ends the method without sending anything.
            val vehicle: Vehicle = data?.getParcelableExtra(IntentKeys.EXTRA_VEHICLE) ?: return
            val user: User? = getAppPreferenceHelper().user
            // Falls back to an empty string when the user is null or has no globalId.
            val globalId: String = if (!user?.globalId.isNullOrEmpty()) user?.globalId!! else ""
            // When the stored userToken is empty, the access token is sent instead, or an empty
            // string if that is null.
            deleteCardRequest = CardRequest(mapOf(
                "plate" to vehicle?.licensePlate!!,
                "vehicleToken" to vehicle.vehicleToken!!,
                "userToken" to if (getAppPreferenceHelper().userToken == "") getAppPreferenceHelper().accessToken.orEmpty() else getAppPreferenceHelper().getUserToken(),
                "globalid" to globalId
                ))
            // The request is kept in a field so onSessionRefreshed can send it again.
            deletePending = true
            presenter.deleteVehicle(deleteCardRequest)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.content, container, false)
        val id: Int
        // The root of R.layout.content must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val rootLayout = rootView as ConstraintLayout
        val cardView = rootView.findViewById<ConstraintLayout>(R.id.cardView)
        // Each nested lookup records the id that failed, so the throw at the end names the first
        // missing view.
        if (cardView != null) {
            val imageView = rootView.findViewById<ConstraintLayout>(R.id.imageView)
            if (imageView != null) {
                val titleView = rootView.findViewById<ImageView>(R.id.titleView)
                if (titleView != null) {
                    val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
                    if (recyclerView != null) {
                        val progressBar = rootView.findViewById<ProgressBar>(R.id.progressBar)
                        if (progressBar != null) {
                            _binding = VehicleListBinding(rootLayout, cardView, imageView, recyclerView, progressBar)
                            // Initialize dependencies
                            val activityComponent = AppComponentBuilder().apply {
                                appModule(ActivityModule(getContext()))
                            }.build()
                            appPreferenceHelper = activityComponent.provideContext()
                            presenter = CameraState().apply {
                                disposables = SubscriptionContainer(0)
                            }
                            // The !! throws NullPointerException if the component has no
                            // reminderFactory.
                            presenterSession = ScannerUtils.createHelper(activityComponent.reminderFactory!!)
                            presenter = activityComponent.provideVehicleInteractor()
                            // The session presenter gets its view before attach is called with the
                            // host activity.
                            presenterSession.view = this
                            presenterSession.attach(requireActivity())
                            presenter.view = this
                            presenter.context = requireActivity()
                            // Throws unless the host activity is a MainActivity.
                            main = activity as MainActivity
                            return binding.rootLayout
                        } else
                            id = R.id.progressBar
                    } else
                        id = R.id.recyclerView
                } else
                    id = R.id.titleView
            } else
                id = R.id.imageView
        } else
            id = R.id.cardView
        // getResourceName gives the full package:type/name form of the missing id.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(id)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = binding.recyclerView
        recyclerView.setNoItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Starts with an empty ArrayList, which satisfies the MutableList casts in
        // refreshVehicles. This fragment is passed as the item listener.
        adapter = MultiViewAdapter(items = ArrayList(), context = view.getContext(), listener = this)
        recyclerView.setAdapter(adapter)
        recyclerView.addItemDecoration(SpacingItemDecoration(5))
        // Safe to call here because the adapter was just assigned.
        refreshVehicles()
        // The view model is scoped to the activity, so other fragments of the same activity share
        // it. Observing with viewLifecycleOwner stops updates once this view is destroyed.
        val viewModel: HistoryViewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        viewModel.vehicleListEvent.observe(viewLifecycleOwner) {
            refreshVehicles()
        }
    }

    override fun onVehiclesLoaded(vehicleResponse: VehicleResponse) {
        // With a null response nothing is saved, and the list is redrawn from the vehicles already
        // stored.
        vehicleResponse.response?.let {
            getAppPreferenceHelper().saveVehicles(it.vehicles)
        }
        refreshVehicles()
        val viewModel: HistoryViewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        // Clears vehicleMessage in the shared view model once the list is updated.
        viewModel.vehicleMessage.value = ""
    }

    override fun onSessionRefreshed(value: Boolean) {
        // The Boolean argument is ignored. Only a pending delete is acted on.
        if (deletePending) {
            deletePending = false
            presenter.deleteVehicle(deleteCardRequest)
        }
    }
}
