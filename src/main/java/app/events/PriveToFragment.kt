/*
 * Shows an instruction screen built from fragment arguments, then starts the capture or upload
 * flow. onCreateView reads the content and document list from the arguments, colors the views from
 * the shared color configuration, and fills in the title, image and steps. When the steps view
 * reports its last step, enableButton switches on the content view. A click on it requests the
 * camera permission, and a grant emits a StartPriveTo event through PriveToEvents with the
 * documents and the chosen mode. Log events go out on the same channel along the way.
 */
package app.events

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import app.binding.FragmentPrivetoInstructionBinding
import app.priveto.DefaultContent
import app.priveto.PriveToScreens
import app.priveto.PriveToEvents
import app.priveto.DocumentMode
import app.priveto.UploadContent
import app.intent.IntentExtras
import app.util2.AppUtils
import io.caf.sdk.common.analytics.CafAnalytics
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafLogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PriveToFragment : Fragment() {

    /**
     * Evaluated once, on first access, and then cached, null included; the first access happens in
     * onCreateView.
     */
    val colorConfiguration: CafColorConfiguration? by lazy { PriveToScreens.instance?.colorConfig }
    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not hold its
     * views after they are destroyed.
     */
    private var binding: FragmentPrivetoInstructionBinding? = null
    /**
     * Assigned only when the arguments carry content; onCreateView and requestCameraPermission
     * read it without checking, so the arguments must supply it.
     */
    private lateinit var defaultContent: DefaultContent
    private var documents: List<Parcelable> = emptyList()
    /**
     * Registered while the fragment is being constructed, because the result API requires
     * registration before the fragment is created. A grant starts the flow; a denial only logs an
     * analytics event.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        if (it) {
            startPriveTo()
        } else {
            CafAnalytics.logEvent(AnalyticsEvent.CAMERA_PERMISSION_DENIED)
        }
    }

    /**
     * The initialization check stops this from throwing when no content arrived; in that case the
     * mode falls back to capture.
     */
    fun isUploadContent(): Boolean =
        ::defaultContent.isInitialized && defaultContent is UploadContent

    fun requestCameraPermission() {
        // Launching is asynchronous, so the logging below runs before the user answers the
        // permission prompt.
        permissionLauncher.launch(Manifest.permission.CAMERA)
        logStringEvent(
            level = CafLogLevel.DEBUG,
            messages = defaultContent.logMessageRes
        )
        CafAnalytics.logEvent(AnalyticsEvent.CAMERA_PERMISSION_REQUESTED)
    }

    fun logStringEvent(
        level: CafLogLevel,
        @StringRes messages: Int
    ) {
        // The resource is formatted with the fixed string as its only format argument.
        val event = Log(
            level,
            getString(
                messages,
                "CafPriveToInstruction"
            )
        )
        // Uses a new scope that is not tied to the fragment lifecycle, so the emit is not
        // cancelled when the view goes away.
        CoroutineScope(Dispatchers.Default).launch { PriveToEvents.emit(event = event) }
    }

    fun startPriveTo() {
        // For example, UploadContent arguments give UPLOAD; any other content, or no content at
        // all, gives CAPTURE.
        val currentMode = if (isUploadContent()) DocumentMode.UPLOAD else DocumentMode.CAPTURE
        // Tied to the view lifecycle, so the emit is cancelled if the view is destroyed first.
        // viewLifecycleOwner needs a view to exist at the moment of the call.
        viewLifecycleOwner.lifecycleScope.launch {
            PriveToEvents.emit(
                event = StartPriveTo(
                    documents = documents,
                    currentMode = currentMode
                )
            )
        }
        logStringEvent(
            level = CafLogLevel.DEBUG,
            messages = 2131951939
        )
    }

    private fun enableButton() {
        binding?.contentView?.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrivetoInstructionBinding.inflate(inflater, container, false)

        // Without arguments, the content stays unset and the documents stay empty.
        if (arguments != null) {
            val parsedContent: DefaultContent? = when {
                // On API 33 and later the IntentExtras helper reads the value; earlier versions
                // use the untyped-class getter with the "CONTENT" key.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> IntentExtras.getContent(requireArguments()) as DefaultContent?
                else -> requireArguments().getParcelable<DefaultContent>("CONTENT")
            }
            if (parsedContent != null) {
                defaultContent = parsedContent
            }

            val parsedDocuments: List<Parcelable>? = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> IntentExtras.getDocumentsInstruction(
                    requireArguments()
                ) as List<Parcelable>?
                else -> requireArguments().getParcelableArrayList<Parcelable>("DOCUMENTS_INSTRUCTION")
            }
            if (parsedDocuments != null) {
                documents = parsedDocuments
            }
        }

        // Each color step is skipped when the configuration or that particular color is null.
        binding!!.apply {

            colorConfiguration?.secondaryColor?.let {
                imageView.setColorFilter(AppUtils.parseColor(it))
            }
            colorConfiguration?.backgroundColor?.let {
                root.setBackgroundColor(AppUtils.parseColor(it))
            }
            titleTextView.setColorConfiguration(colorConfiguration)
            stepsView.setColorConfiguration(colorConfiguration)

            titleView.setImageResource(defaultContent.imageRes)

            titleTextView.setText(getString(defaultContent.titleRes))
            contentView.setButtonText(
                text = getString(2131951752)
            )
            stepsView.setStepsList(
                resources.getStringArray(defaultContent.stepsRes).toList())

            colorConfiguration?.primaryColor?.let {
                titleView.setColorFilter(AppUtils.parseColor(it))
            }
        }

        // Lazily create the shared instance.
        if (PriveToScreens.instance == null) {
            PriveToScreens.instance = PriveToScreens()
        }

        return binding!!.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference; the binding!! calls elsewhere depend on onCreateView having run
        // and onDestroyView not yet having run.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        logStringEvent(
            level = CafLogLevel.INFO,
            messages = 2131952552
        )

        // Passes a function reference, so the steps view, and not this fragment, decides when the
        // button becomes usable.
        binding!!.stepsView.setLastStepCompletedListener(::enableButton)

        // Every click asks for the permission again; the launcher callback decides whether the
        // flow starts.
        binding!!.contentView.setButtonOnClickListener {
            requestCameraPermission()
        }

    }

}
