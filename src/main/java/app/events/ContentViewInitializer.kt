/*
 * Sets up a content bottom sheet from an InstructionFragment's default content, and kind picks the
 * step. Any kind other than 0 takes the sheet's view as its argument, colors the sheet, and fills
 * the title and description. It then sets a click listener on the content button that wraps a new
 * kind-0 instance of this class. On click, that instance calls the sheet's dismissible method,
 * then launches the storage read permission request and logs, or requests the camera permission,
 * depending on isUploadContent.
 */
package app.events

import android.view.View
import br.com.renvavex.plataformamobc.R
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafLogLevel
import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView
import io.caf.sdk.designsystem.components.text.CafDescriptionView
import io.caf.sdk.designsystem.components.text.CafTitleView
import kotlin.jvm.internal.Lambda
import app.cytador.ui.ButtonClickListener
import app.dialog.ContentBottomSheet

/**
 * Inicializa views/listeners e configura o fragmento.
 */
class ContentViewInitializer(
    val host: ContentBottomSheet,
    val presenter: InstructionFragment,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Kind 0 ignores its argument, and dismissible runs before either permission path
            // starts.
            host.dismissible()
            if (presenter.isUploadContent()) {
                presenter.permissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE")
                presenter.sendLog(CafLogLevel.DEBUG, presenter.defaultContent.logMessageRes)
            } else {
                presenter.requestCameraPermission()
            }
            Unit
        }
        else -> {
            // The argument must be a View here, or the cast throws a ClassCastException.
            val view = p1 as View
            val configuration: CafColorConfiguration = presenter.getColorConfiguration()
            host.applyColorConfiguration(configuration)
            val title = view.findViewById<CafTitleView>(R.id.content_title)
            val desc = view.findViewById<CafDescriptionView>(R.id.content_description)
            title.setText(presenter.getString(presenter.defaultContent.titleRes))
            title.setColorConfiguration(presenter.getColorConfiguration())
            desc.setText(presenter.getString(presenter.defaultContent.descriptionRes))
            desc.setColorConfiguration(presenter.getColorConfiguration())
            val listener = ContentViewInitializer(host, presenter, 0)
            // When the host's view is null, the safe calls skip setting the listener without an
            // error.
            host.view
                ?.findViewById<CafPrimaryButtonView>(R.id.content_button)
                ?.setButtonOnClickListener(ButtonClickListener(listener))
            Unit
        }
    }
}
