/*
 * Screen for registering a vehicle plate: the user picks a vehicle type from a horizontal list,
 * switches between two plate modes with two buttons, and types the plate into fields that limit
 * length and characters. onCreateView builds the dependency component, the preference store, the
 * presenter and the type adapter, and onViewCreated then attaches that adapter along with the
 * listeners and filters. Submitting turns the plate, plate mode, type and user identifiers into a
 * string map and passes it to the presenter. The fragment is set as the presenter's view, and
 * showError and onVehicleCreated put the result on screen.
 */
package app.login

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.VehicleAdapter
import app.dispatch3.CameraState
import app.json.types.PreferenceStore
import app.ui.binding.NewVehicleBinding
import app.ui.helpers.AppUiHelper
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.TimerUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.VehicleType
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import f2.di.AppComponentBuilder
import dialogs.ErrorDialog
import modules.ActivityModule
import request.VehicleRequest
import ui.NavigationFragment
import widgets.AttributeResolver
import ui.ViewUtils
import java.util.concurrent.atomic.AtomicBoolean

class NewVehicleFragment : NavigationFragment(), LoginView, TextView.OnEditorActionListener {

    private lateinit var appPreferenceHelper: PreferenceStore
    var mainActivity: MainActivity? = null
    var vehicleTypeAdapter: VehicleAdapter? = null
    lateinit var presenter: CameraState
    var error_dialog: ErrorDialog? = null
    /**
     * Backing field for binding: set while the view exists and set back to null in onDestroyView,
     * so reading binding outside that span throws.
     */
    private var _binding: NewVehicleBinding? = null
    val binding: NewVehicleBinding get() = _binding!!


    /**
     * Read by updateContinueButton to choose the button state; being atomic, it can be read and
     * written from any thread without locking.
     */
    val isPlateValid = AtomicBoolean(false)
    var isBrazilPlate: Boolean = true
    var plate = ""
    /**
     * Holds the last request built by submitVehicle until onVehicleCreated sets it back to null.
     */
    var vehicleRequest: VehicleRequest? = null
    var selectedVehicleType: VehicleType? = null

    /**
     * Turns the continue button back on so the user can retry, and shows the dialog only while the
     * fragment is still attached to its activity.
     */
    override fun showError(error: ErrorMessage) {
        ViewUtils.setButtonEnabled(binding.buttonContinue, true)
        val contextThemeWrapper: android.app.Activity = requireActivity()
        error_dialog = AppUiHelper.createDefaultErrorDialog(contextThemeWrapper, error)
        if (isAdded) error_dialog?.show()
        binding.buttonContinue.text = getString(R.string.text_confirm)
    }

    override fun setLoading(loading: Boolean) {
        if (!isAdded) return

        if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.buttonContinue.text = ""
        } else {
            val context = requireContext()
            AppUiHelper.setPrimaryButtonState(context, binding.buttonContinue, false)
            binding.progressBar.visibility = View.GONE
        }
        binding.buttonContinue.text = getString(R.string.text_confirm)
    }

    fun getAppPreferenceHelper(): PreferenceStore {
        return appPreferenceHelper
    }

    /**
     * Does nothing unless a vehicle type is selected. If the preferences had no vehicle types when
     * the view was created, no type is ever selected and nothing is sent.
     */
    fun submitVehicle() {

        selectedVehicleType?.let {

            // Turned off so a second tap cannot send again; showError turns it back on.
            ViewUtils.setButtonEnabled(binding.buttonContinue, false)

            // Without a stored user, an empty global id is sent.
            val globalId: String = getAppPreferenceHelper().user?.globalId ?: ""

            vehicleRequest = VehicleRequest(
                mapOf(
                    "plate" to plate,
                    "isBrazilPlate" to isBrazilPlate.toString(),
                    "type" to (selectedVehicleType?.type).toString(),
                    "userToken" to (if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken).orEmpty(),
                    "globalid" to globalId
                )
            )

            try {
                // With no network, no request is made, and the error built for that case goes
                // through showError.
                if (!TimerUtils.isNetworkConnected(requireContext())) {
                    showError(TimerUtils.createErrorMessage(requireContext()))
                } else {
                    vehicleRequest?.let { presenter.requestVehicle(it) }
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                showError(TimerUtils.createEmptyErrorMessage(requireContext()))
            }
        }
    }

    /**
     * The button state comes only from isPlateValid, so callers must update that flag before
     * calling this.
     */
    fun updateContinueButton() {
        binding.editTextBrazilFirst.text.toString()
        // The submit button is enabled exactly when the plate is valid.
        if (isPlateValid.get()) {
            val context = requireContext()
            AppUiHelper.setSecondaryButtonState(context, binding.buttonContinue, false)
        } else {
            val context = requireContext()
            AppUiHelper.setSecondaryButtonState(context, binding.buttonContinue, true)
        }
    }

    /**
     * Only the background shows whether a button is selected; the text color is the same in both
     * states.
     */
    fun styleTypeButton(btn: Button, selected: Boolean) {
        if (selected) {
            btn.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary))
            btn.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral_0))
        } else {
            btn.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.neutral_200))
            btn.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral_0))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Component, preferences and presenter are created here, before onViewCreated, which uses
        // the adapter built from them.
        val component = AppComponentBuilder().appModule(ActivityModule(context)).build()
        appPreferenceHelper = component.provideContext()
        presenter = component.provideVehicleInteractor()

        _binding = NewVehicleBinding.bind(inflater.inflate(R.layout.fragment_new_vehicle, container, false))

        // The adapter is built only if the stored info has a vehicle type list; otherwise it stays
        // null and the list shows nothing.
        getAppPreferenceHelper().currentInfo?.response?.vehicleType?.let {
            vehicleTypeAdapter = VehicleAdapter(
                it,
                requireActivity(),
                this
            )
        }

        // The first entry is the initial selection. If the list is empty, first() throws. If no
        // entry is active, indexOfFirst gives -1, and that is the index passed to selectVehicle.
        selectedVehicleType = vehicleTypeAdapter?.vehicles?.first()
        vehicleTypeAdapter?.vehicles?.indexOfFirst { it.active == true }?.let { vehicleTypeAdapter?.selectVehicle(it) }
        // Setting this fragment as the presenter's view is what links the presenter to the
        // callbacks of this fragment.
        presenter.view = this
        presenter.context = requireContext()
        // The cast throws a ClassCastException if this fragment is hosted by any activity other
        // than MainActivity.
        mainActivity = activity as MainActivity

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A request still pending goes on while the app is left, and its answer reaches the form
        // on return; only the view's end drops it.
        presenter.disposables.clear()
        binding.editTextBrazilFirst.removeTextChangedListener(null)
        binding.editTextPlacaNumeros.removeTextChangedListener(null)
        binding.editTextForeign.removeTextChangedListener(null)
        _binding = null
    }

    /**
     * Only the action id 6 from the keyboard sends the vehicle. It returns true to say the action
     * was handled; any other id returns false so the default handling runs.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == 6) {
            submitVehicle()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = NewVehicleBinding.bind(view)

        // The vehicle types scroll sideways in one row.
        val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewTypes.setLayoutManager(layoutManager)
        binding.recyclerViewTypes.setAdapter(vehicleTypeAdapter)

        styleTypeButton(binding.nationalButton, true)  // "Nacional" default
        styleTypeButton(binding.internationalButton, false)

        binding.nationalButton.setOnClickListener(PlateButtonClickListener(this, 0))

        binding.internationalButton.setOnClickListener(PlateButtonClickListener(this, 1))

        updateContinueButton()

        val textFilter1 = PlateCharFilter(0)
        val textFilter2 = PlateTextWatcher(this@NewVehicleFragment, 4)
        binding.editTextPlacaNumeros.addTextChangedListener(textFilter2)

        val textFilter3 = PlateCharFilter(1)
        val plateFilter = PlateCharFilter(2)

        AttributeResolver.applyPlateFormat(binding.editTextBrazilFirst)
        // InputFilters run in array order, each one on the output of the one before. Here the
        // length limit comes before the character filter, while the foreign field below puts its
        // character filter first.
        binding.editTextBrazilFirst.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3), textFilter3)

        AttributeResolver.applyPlateFormat(binding.editTextPlacaNumeros)
        binding.editTextPlacaNumeros.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4), textFilter1)

        AttributeResolver.applyPlateFormat(binding.editTextForeign)
        binding.editTextForeign.filters = arrayOf<InputFilter>(plateFilter, InputFilter.LengthFilter(7))

        binding.editTextBrazilFirst.onFocusChangeListener = PlateFocusChangeListener(this@NewVehicleFragment, 0)
        binding.editTextPlacaNumeros.onFocusChangeListener = PlateFocusChangeListener(this@NewVehicleFragment, 1)

        binding.buttonContinue.setOnClickListener(PlateButtonClickListener(this, 2))

        // Watchers run in the order they are added, so on the first field the watcher with 0 runs
        // before the one with 3.
        binding.editTextBrazilFirst.addTextChangedListener(PlateTextWatcher(this@NewVehicleFragment, 0))
        binding.editTextPlacaNumeros.addTextChangedListener(PlateTextWatcher(this@NewVehicleFragment, 1))
        binding.editTextForeign.addTextChangedListener(PlateTextWatcher(this@NewVehicleFragment, 2))
        binding.editTextBrazilFirst.addTextChangedListener(PlateTextWatcher(this@NewVehicleFragment, 3))
    }

    override fun onVehicleCreated(vehicleResponse: VehicleResponse) {
        // The saved vehicle list is replaced only when the response has a body. The request and
        // all three plate fields are then reset for a new entry.
        vehicleResponse.response?.let { getAppPreferenceHelper().saveVehicles(it.vehicles) }
        vehicleRequest = null

        binding.editTextBrazilFirst.text?.clear()
        binding.editTextPlacaNumeros.text?.clear()
        binding.editTextForeign.text?.clear()

        // The view model is scoped to the activity, so other screens of the same activity get this
        // notice.
        val historyViewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        historyViewModel.notifyRenewMapCommand("")

        // An answer that came while the app was left changes the tab once the screen shows again.
        lifecycleScope.launchWhenStarted { mainActivity?.updateMenuItemOnUiThread(R.id.ticket_menu) }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
