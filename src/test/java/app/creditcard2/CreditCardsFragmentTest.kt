package app.creditcard2

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The wallet's cards tab, from the start: the "Mobc" tab's "Carteira" row, then "Cartões". A card added there (ws2) joins
 * the list, and its remove icon, then the dialog's remove, deletes it at the server (ws3).
 */
@RunWith(RobolectricTestRunner::class)
class CreditCardsFragmentTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server

    @Test
    fun aCardAddedOnTheWalletIsRemovedFromItsList() {
        rule.account(cpf = "52998224725").apply { termsAccepted = true; selfie = true }
        val main = rule.openWallet()
        rule.tap(main, "Cartões")
        rule.tap(main, "Adicionar novo cartão") // its text comes from the server's screen languages (BUTTON_ADD_NEW_CARD)
        val add = shadowOf(main).nextStartedActivityForResult
        val form = rule.open(RegisterCardActivity::class.java, add.intent)
        form.binding.tieditNameCard.setText("Ana")
        form.binding.tieditNumberCard.setText("4111 1111 1111 1111")
        form.binding.tieditExpires.setText("12/30")
        form.binding.tieditSecurityCode.setText("123")
        form.binding.btRegisterCard.performClick()
        rule.until { form.isFinishing }
        shadowOf(main).receiveResult(add.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        val list = main.findViewById<RecyclerView>(R.id.rv_credit_cards)
        rule.until { list.adapter?.itemCount == 1 && list.isShown }
        assertEquals("**** 1111", server.accounts["u1"]!!.cards.single()["number"])

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_remove_card).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_card_close).performClick() // remove
        rule.until { server.accounts["u1"]!!.cards.isEmpty() && list.adapter?.itemCount == 0 }
        assertTrue(server.accounts["u1"]!!.cards.isEmpty())
        assertEquals(0, list.adapter!!.itemCount)
    }
}
