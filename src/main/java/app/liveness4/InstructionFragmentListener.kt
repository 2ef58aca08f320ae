/*
 * Handles a bottom sheet's content view in two modes. Any mode other than 0 colors the sheet,
 * title and description from the fragment's colorConfig and wires the primary button to a new
 * mode-0 listener. Mode 0 runs on that click: it dismisses the sheet, shows loading on the
 * fragment's card button and requests camera permission.
 */
package app.liveness4

import android.view.View
import app.analytics.AnalyticsEvent
import app.dialog.ContentBottomSheet
import app.cytador.ui.ClickDispatcher
import io.caf.sdk.caffaceliveness.R
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessInstructionFragment
import io.caf.sdk.common.analytics.CafAnalytics
import io.caf.sdk.commons.CafLogLevel
import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView
import io.caf.sdk.designsystem.components.text.CafDescriptionView
import io.caf.sdk.designsystem.components.text.CafTitleView

class InstructionFragmentListener(
    private val host: ContentBottomSheet,
    private val fragment: CafFaceLivenessInstructionFragment,
    private val mode: Int,
) : (View) -> Unit {

    override operator fun invoke(contentView: View) {
        when (mode) {
            // Expects fragment.binding to be set and cardView to be a CafPrimaryButtonView;
            // otherwise the !! or the cast throws.
            0 -> {
                host.dismiss()
                (fragment.binding!!.cardView as CafPrimaryButtonView).setLoading(true)
                with(fragment) {
                    // request access to the camera
                    resultLauncher.launch(android.Manifest.permission.CAMERA)

                    // Log permission request event
                    logMessage(CafLogLevel.DEBUG, R.string.camera_permission_requested)
                    CafAnalytics.logEvent(AnalyticsEvent.CAMERA_PERMISSION_REQUESTED)
                }
            }

            else -> {
                host.applyColorConfiguration(fragment.colorConfig)
                val titleView = contentView.findViewById<CafTitleView>(R.id.tv_title_content)
                val descriptionView = contentView.findViewById<CafDescriptionView>(R.id.tv_description_content)
                titleView.setColorConfiguration(fragment.colorConfig)
                descriptionView.setColorConfiguration(fragment.colorConfig)
                // Reuses the same host and fragment, so the click runs the mode-0 branch against
                // this sheet. If host.view is null, no listener is set.
                val click = InstructionFragmentListener(host, fragment, 0)
                host.view?.findViewById<CafPrimaryButtonView>(R.id.cpbv_primary_button)
                    ?.setButtonOnClickListener(
                        ClickDispatcher(click)
                    )
            }
        }
    }
}
