package app.functions

import app.ui.helpers.HistoryViewModel
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity

/**
 * Observer of the history ViewModel's data, chosen by [kind]: kind 1 is the payment history
 * screen, where a posted page index shows that tab (other values are ignored).
 */
class ObserverLambda(val kind: Int, val target: Any, val viewModel: HistoryViewModel) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val activity = target as PaymentHistoryActivity
        if (value is Int) activity.pagerAdapter?.selectTab(value)
    }
}
