package br.com.renvavex.plataformamobc.ui.activities.history

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PurchaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import br.com.renvavex.plataformamobc.AppRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentHistoryActivityTest {

    @get:Rule val rule = AppRule()

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePaymentHistoryListsTheOpenAndThePaidPurchases() {
        // The payment history (opened from the PIX and wallet screens) asks ws62 for the account's
        // purchases: the open PIX on its page, the paid card purchase on the other, each with its state.
        val account = rule.account(cpf = "52998224725")
        account.purchases.add(mutableMapOf("number" to "9", "title" to "Créditos via pix", "value" to "R$ 20,00", "type" to "pix",
            "status" to "open", "date" to "2026-01-02 10:00:00", "valid" to true, "QrCodeLocation" to "0002012600000000092000"))
        account.purchases.add(mutableMapOf("number" to "8", "title" to "Compra de créditos", "value" to "R$ 10,00", "type" to "card",
            "status" to "paid", "date" to "2026-01-01 09:00:00", "valid" to true))
        rule.logIn()

        val screen = Robolectric.buildActivity(PaymentHistoryActivity::class.java).setup().get()
        var found = emptyList<RecyclerView>()
        rule.until { found = lists(screen.window.decorView); found.size == 2 && found.all { it.adapter?.itemCount == 1 } }
        val states = found.map { list ->
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            (list.findViewHolderForAdapterPosition(0) as PurchaseViewHolder).binding.statusText.text.toString()
        }
        assertEquals(setOf("Em aberto", "Pago"), states.toSet())
    }
}
