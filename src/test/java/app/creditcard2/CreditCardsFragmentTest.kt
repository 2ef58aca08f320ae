package app.creditcard2

import br.com.renvavex.plataformamobc.AppRule
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CreditCardsFragmentTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        val account = rule.account()
        account.cards.add(mutableMapOf("cardtoken" to "k1", "label" to "Pessoal", "number" to "**** 1111",
            "brand" to "visa", "defaultCard" to true, "isCorporative" to false))
    }

    /** A card removed through its row's icon and the remove dialog is deleted at the server (ws3), and the card observer hands the answer to the list. */
    @Test
    fun removingACardDeletesItAtTheServer() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = CreditCardsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.appPreferenceHelper.saveUserToken("u1")
        val card = CreditCard(isCorporative = false, label = "Pessoal", number = "**** 1111", defaultCard = true, cardtoken = "k1", brand = "visa")
        fragment.appPreferenceHelper.saveCreditCards(arrayListOf(card))
        fragment.loadCreditCards()
        assertEquals(1, fragment.adapter.itemCount)

        // The row's remove icon opens the remove dialog; its "Remover" answers the list (request 1)
        fragment.recyclerView.measure(0, 0)
        fragment.recyclerView.layout(0, 0, 480, 800)
        fragment.recyclerView.getChildAt(0).findViewById<View>(R.id.iv_remove_card).performClick()
        val dialog = rule.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        dialog.findViewById<View>(R.id.bt_card_close).performClick()
        rule.until { fragment.adapter.itemCount == 0 }
        assertEquals(0, server.accounts["u1"]!!.cards.size)
        // The answer reached the screen: the list now shows what the server holds.
        assertEquals(0, fragment.adapter.itemCount)
    }
}
