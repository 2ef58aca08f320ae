package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R
import io.caf.sdk.designsystem.components.card.CafCardView
import io.caf.sdk.designsystem.components.text.CafTitleView

/** The document selection screen's views (fragment_caf_document_selection); recyclerView holds a card per category. */
class DocumentSelectionBinding(
    override val root: View,
    val imageView: ImageView,
    val titleView: CafTitleView,
    val cardView: CafCardView,
    val recyclerView: LinearLayout,
) : ViewBinding {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): DocumentSelectionBinding {
            val root = inflater.inflate(R.layout.fragment_caf_document_selection, parent, attach)
            return DocumentSelectionBinding(
                root,
                root.findViewById(R.id.document_selection_icon),
                root.findViewById(R.id.document_selection_title),
                root.findViewById(R.id.document_selection_card),
                root.findViewById(R.id.document_selection_list),
            )
        }
    }
}
