package app.adapters

import android.view.View
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Purchase

/**
 * A tap on a purchase row's controls; [kind] picks the control: 0 the help icon (shows the
 * purchase's help text), 1 copy the payment code, 2 share it, 3 open the receipt. The screen that
 * built the adapter does the work.
 */
class PurchasePaymentClickListener(
    val adapter: MixedListAdapter,
    val purchase: Purchase,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = adapter.payload as PurchaseActionListener
        when (kind) {
            0 -> AlertDialog.Builder(adapter.context)
                .setTitle(purchase.title)
                .setMessage(purchase.help)
                .setPositiveButton(R.string.ok, null)
                .show()
            1 -> listener.copyPaymentCode(purchase)
            2 -> listener.sharePurchase(purchase)
            else -> listener.openPurchaseUrl(purchase)
        }
    }
}
