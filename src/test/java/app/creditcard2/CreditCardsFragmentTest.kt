package app.creditcard2

import br.com.renvavex.plataformamobc.AppRule
import android.app.Activity
import android.content.Intent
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

    /** The remove dialog's answer (request 1) deletes the card at the server (ws3), and the card observer hands the answer to the list. */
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

        fragment.onActivityResult(1, Activity.RESULT_OK, Intent().putExtra("card", card))
        rule.until { fragment.adapter.itemCount == 0 }
        assertEquals(0, server.accounts["u1"]!!.cards.size)
        // The answer reached the screen: the list now shows what the server holds.
        assertEquals(0, fragment.adapter.itemCount)
    }
}
