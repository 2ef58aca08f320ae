package br.com.renvavex.plataformamobc.ui.activities.welrofen

import br.com.renvavex.plataformamobc.AppRule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The transport cards' list: the user refresh (ws27), for a user past the identity check, then the account's cards (ws77). */
@RunWith(RobolectricTestRunner::class)
class ListWelroFenActivityTest {

    @get:Rule val rule = AppRule()

    @Before
    fun setUp() {
        rule.account().also { it.selfie = true }.walletCards.add(mutableMapOf("id" to 1, "number" to 6012345678L, "name" to "Cartão da Ana", "token" to "w1"))
        rule.logIn()
    }

    @Test
    fun theAccountsCardsAreListed() {
        val screen = rule.open(ListWelroFenActivity::class.java)
        rule.until { screen.adapter.itemCount == 1 }
        val list = screen.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("6012345678", row.findViewById<android.widget.TextView>(br.com.renvavex.plataformamobc.R.id.tv_welro_fen_number).text.toString())
    }
}
