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

    @Test
    fun aCardRemovedFromTheListLeavesTheAccount() {
        // A row's remove button asks first; confirming removes the card on the server (ws79) and from the list.
        val account = rule.account().apply { selfie = true }
        account.walletCards.add(mutableMapOf("id" to 1, "number" to 1234567L, "name" to "Cartão estudante", "token" to "w1"))
        PreferenceStore(rule.app).saveUserToken("u1")
        val screen = org.robolectric.Robolectric.buildActivity(ListWelroFenActivity::class.java).setup().windowFocusChanged(true).get()
        rule.until { screen.adapter.itemCount == 1 }
        val list = screen.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(br.com.renvavex.plataformamobc.R.id.iv_remove_card).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        rule.until { account.walletCards.isEmpty() && screen.adapter.itemCount == 0 }
        assertEquals(0 to 0, account.walletCards.size to screen.adapter.itemCount)
    }

    @Test
    fun theAddButtonImportsTheCardsTheOperatorHoldsUnderTheCpf() {
        // The server offers the import (ws77's actionButtonAdd IMPORT) while the operator holds a card under the CPF: the add button brings it in (ws80).
        val account = rule.account(cpf = "52998224725").apply { selfie = true }
        rule.server.operatorCards["52998224725"] = listOf(1234567L)
        rule.logIn()
        val screen = rule.open(ListWelroFenActivity::class.java)
        rule.until { screen.binding.actionButton.isShown }
        assertEquals("Importar cartões", screen.binding.actionButton.text.toString())
        screen.binding.actionButton.performClick()
        rule.until { screen.adapter.itemCount == 1 }
        assertEquals(listOf(1234567L), account.walletCards.map { it["number"] })
        assertEquals(1, screen.adapter.itemCount)
    }
}
