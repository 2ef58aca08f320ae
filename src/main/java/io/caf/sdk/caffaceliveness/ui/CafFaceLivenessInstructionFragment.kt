/*
 * Shows the face liveness instruction screen. It inflates the layout, looks up each child view by
 * hand, wraps the views in a binding, tints them from the session color configuration and fills
 * the step list from a string array. The continue button is enabled once the step list reports its
 * last step completed. Clicking it launches a permission contract, and the result callback flushes
 * and logs, then navigates to the capture screen. The binding exists only between onCreateView and
 * onDestroyView, so every binding!! use must run inside that window.
 */
package io.caf.sdk.caffaceliveness.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import androidx.activity.result.launch
import androidx.fragment.app.Fragment
import f.contracts.PermissionContract
import app.liveness2.FaceLivenessScreensCustomization
import databinding.FacelivenessInstructionsContentTemplateBinding
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafLogLevel
import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView
import io.caf.sdk.designsystem.components.step.CafStepsListView
import io.caf.sdk.designsystem.components.text.CafDescriptionView
import io.caf.sdk.designsystem.components.text.CafTitleView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.R
import views.ViewFinder

internal class CafFaceLivenessInstructionFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var binding: FacelivenessInstructionsContentTemplateBinding? = null

    /**
     * Read from LivenessSession once, on first access, and reused for the fragment's lifetime;
     * when it is null, every tint below is skipped.
     */
    private val colorConfigurationLazy = lazy {
        LivenessSession.getColorConfiguration()
    }

    private val colorConfiguration: CafColorConfiguration?
        get() = colorConfigurationLazy.value

    /**
     * Each call starts a new coroutine on Main.immediate, so from the main thread the log runs
     * right away, tagged with this fragment's simple class name.
     */
    private fun logMessage(logLevel: CafLogLevel, messageResId: Int) {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            SdkLogger.log(logLevel, messageResId, this@CafFaceLivenessInstructionFragment.javaClass.simpleName)
        }
    }

    /**
     * The flush is launched before the debug message is logged, not after it.
     */
    private fun logDebugMessage() {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            SdkLogger.flush()
        }
        logMessage(CafLogLevel.DEBUG, R.string.khu_active)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.faceliveness_instructions_content_template, container, false)

        // Every child view is required; a missing one fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val iconImageView = ViewFinder.findChildViewById(view, R.id.icon_image_view) as ImageView?
            ?: throw missingView(R.id.icon_image_view)
        val continueButton = ViewFinder.findChildViewById(view, R.id.continue_button) as CafPrimaryButtonView?
            ?: throw missingView(R.id.continue_button)
        val dividerView = ViewFinder.findChildViewById(view, R.id.divider_view)
            ?: throw missingView(R.id.divider_view)
        val illustrationImageView = ViewFinder.findChildViewById(view, R.id.illustration_image_view) as ImageView?
            ?: throw missingView(R.id.illustration_image_view)
        val stepsListView = ViewFinder.findChildViewById(view, R.id.steps_list_view) as CafStepsListView?
            ?: throw missingView(R.id.steps_list_view)
        val descriptionView = ViewFinder.findChildViewById(view, R.id.description_view) as CafDescriptionView?
            ?: throw missingView(R.id.description_view)
        val titleView = ViewFinder.findChildViewById(view, R.id.title_view) as CafTitleView?
            ?: throw missingView(R.id.title_view)

        // This cast throws ClassCastException if the layout root is not a ScrollView.
        val rootLayout = view as ScrollView
        binding = FacelivenessInstructionsContentTemplateBinding(
            rootLayout,
            iconImageView,
            continueButton,
            dividerView,
            illustrationImageView,
            stepsListView,
            descriptionView,
            titleView
        )

        // The secondary color tints the icon and the background color fills the root; each applies
        // only when the configuration and that color are both non-null.
        colorConfiguration?.secondaryColor?.let {
            iconImageView.setColorFilter(AppUtils.parseColor(it))
        }

        colorConfiguration?.backgroundColor?.let {
            rootLayout.setBackgroundColor(AppUtils.parseColor(it))
        }

        // These views receive the configuration even when it is null, so how a null is handled is
        // up to them.
        titleView.setColorConfiguration(colorConfiguration)
        descriptionView.setColorConfiguration(colorConfiguration)
        stepsListView.setColorConfiguration(colorConfiguration)

        // The step texts come from resources, and the order of the array is the order they are
        // shown in.
        val stepsList = resources.getStringArray(R.array.face_liveness_instructions_steps)
        binding!!.recyclerView.setStepsList(stepsList.toList())

        colorConfiguration?.primaryColor?.let {
            binding!!.imageView.setColorFilter(AppUtils.parseColor(it))
        }

        // Make sure the screens customization singleton exists
        if (FaceLivenessScreensCustomization.instance == null) {
            FaceLivenessScreensCustomization.instance = FaceLivenessScreensCustomization(null, null)
        }

        return binding!!.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Loading is switched off on the card view while the binding is still reachable, just
        // before it is dropped.
        binding?.cardView?.setLoading(false)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logMessage(CafLogLevel.INFO, R.string.start_user_instructions)
        // The step list calls enableButton once its last step is completed.
        binding!!.recyclerView.setLastStepCompletedListener(::enableButton)
        binding!!.cardView.setButtonOnClickListener { processState() }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as registerForActivityResult requires. The callback
     * ignores the contract's result and runs the same path whatever it is.
     */
    private val resultLauncher = registerForActivityResult(
        PermissionContract(0)
    ) {
        logDebugMessage()
        requireActivity().navigateTo(
            CafFaceLivenessActivity(),
            requireActivity().findViewById(R.id.face_liveness_container),
            FaceLivenessNavigation.FACE_LIVENESS_INSTRUCTIONS_TO_FACE_CAPTURE_ACTION.id,
            FaceLivenessNavigation.FACE_CAPTURE_TO_FACE_LIVENESS_INSTRUCTIONS_ACTION.id
        )
    }

    private fun enableButton() {
        // The safe call makes this a no-op if the view was already destroyed.
        binding?.cardView?.apply {
            setEnableButton(true)
        }
    }

    private fun processState() {
        // launch() takes no input because this extension is used for contracts whose input is
        // Unit.
        resultLauncher.launch()
    }
}
