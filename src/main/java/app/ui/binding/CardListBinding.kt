package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton

/**
 * The billing card list's views (activity_list_welro_fen) under the names ListWelroFenActivity
 * reads: the list and its container, the empty note, the help link, the add button and the
 * loading overlay (panelBinding.content).
 */
class CardListBinding private constructor(override val root: FrameLayout) : ViewBinding {
    val statusView: ImageButton = root.findViewById(R.id.ib_card_list_back)
    val subtitleText: TextView = root.findViewById(R.id.tv_card_list_subtitle)
    val titleText: TextView = root.findViewById(R.id.tv_card_list_title)
    val rootLayout: ConstraintLayout = root.findViewById(R.id.cl_card_list)
    val contentGroup: RecyclerView = root.findViewById(R.id.rv_card_list)
    val footerGroup: View = root.findViewById(R.id.ll_card_list_empty)
    val scannerView: TextView = root.findViewById(R.id.tv_card_list_help)
    val actionButton: MaterialButton = root.findViewById(R.id.bt_card_list_add)
    val panelBinding = Panel(root.findViewById(R.id.fl_card_list_loading))

    /** The loading overlay. */
    class Panel(val content: View)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CardListBinding =
            CardListBinding(inflater.inflate(R.layout.activity_list_welro_fen, null, false) as FrameLayout)
    }
}
