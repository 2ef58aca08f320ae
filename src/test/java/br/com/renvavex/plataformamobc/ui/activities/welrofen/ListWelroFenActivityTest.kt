package br.com.renvavex.plataformamobc.ui.activities.welrofen

import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.data.models.WelroFen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListWelroFenActivityTest {

    @get:Rule val rule = AppRule()

    @Test
    fun theTransportCardsOfTheAccountAreListed() {
        // The transport cards screen refreshes the user (ws27), then lists the account's cards (ws77).
        val account = rule.account().apply { selfie = true }
        account.walletCards.add(mutableMapOf("id" to 1, "number" to 1234567L, "name" to "Cartão estudante", "token" to "w1"))
        account.walletCards.add(mutableMapOf("id" to 2, "number" to 7654321L, "name" to "Cartão transporte", "token" to "w2"))
        PreferenceStore(rule.app).saveUserToken("u1")
        val screen = rule.open(ListWelroFenActivity::class.java)
        rule.until { screen.adapter.itemCount == 2 }
        assertEquals(listOf(1234567L, 7654321L), screen.adapter.items.map { (it as WelroFen).number })
    }
}
