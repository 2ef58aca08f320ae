package br.com.renvavex.plataformamobc.ui.activities.message

import br.com.renvavex.plataformamobc.AppRule
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server

    @Test
    fun aMessageOpenedFromTheInboxIsMarkedRead() {
        // Messages: the inbox stored at log in lists the account's messages; opening one tells the server (ws67).
        val account = rule.account(cpf = "52998224725")
            .apply { termsAccepted = true; selfie = true }
        account.inbox.add(mutableMapOf("inboxToken" to "m1", "title" to "Bem-vinda", "message" to "Conta criada", "date" to "2026-01-01 10:00:00", "read" to false))
        account.inbox.add(mutableMapOf("inboxToken" to "m2", "title" to "Recibo", "message" to "Compra de créditos", "date" to "2026-01-02 10:00:00", "read" to false))
        rule.logInFromStart()

        val screen = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        rule.until { account.inbox[1]["read"] == true }
        assertEquals(listOf(false, true), account.inbox.map { it["read"] })
    }
}
