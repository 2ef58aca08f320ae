package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R

/** The views of a purchases tab (fragment_purchases): the purchases and the empty-list message. */
class PurchasesBinding(
    val root: ConstraintLayout,
    val rvPurchases: RecyclerView,
    val emptyView: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): PurchasesBinding {
            val view = inflater.inflate(R.layout.fragment_purchases, container, false)
            return PurchasesBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.rv_purchases),
                view.findViewById(R.id.tv_purchases_empty)
            )
        }
    }
}
