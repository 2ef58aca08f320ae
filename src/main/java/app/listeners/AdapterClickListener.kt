package app.listeners

import android.view.View
import br.com.renvavex.plataformamobc.data.models.Project
import ui.adapter.BuyRateAdapter

/**
 * A city row of the bike pass screen's list ([kind] 17): the tapped project goes to the screen that
 * owns [adapter]. [position] is the row it was bound at.
 */
class AdapterClickListener(val adapter: BuyRateAdapter, val position: Int, val item: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onClickListener.onProjectSelected(item as Project)
    }
}
