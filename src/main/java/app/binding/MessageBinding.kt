package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.renvavex.plataformamobc.R
import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView
import io.caf.sdk.designsystem.components.text.CafDescriptionView
import io.caf.sdk.designsystem.components.text.CafTitleView

/** The identity SDK's message screen (fragment_caf_message): its title, text and action button. */
class MessageBinding(
    val root: LinearLayout,
    val titleView: CafTitleView,
    val descriptionView: CafDescriptionView,
    val actionButton: CafPrimaryButtonView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MessageBinding {
            val root = inflater.inflate(R.layout.fragment_caf_message, parent, attachToParent) as LinearLayout
            return MessageBinding(
                root,
                root.findViewById(R.id.message_title),
                root.findViewById(R.id.message_description),
                root.findViewById(R.id.message_action_button)
            )
        }
    }
}
