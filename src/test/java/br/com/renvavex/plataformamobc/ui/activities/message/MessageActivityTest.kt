package br.com.renvavex.plataformamobc.ui.activities.message

import android.os.Looper
import android.view.View
import br.com.renvavex.plataformamobc.AppRule
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {

    @get:Rule val rule = AppRule(firebase = true)

    private fun rows(list: RecyclerView): RecyclerView {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun aMessageOpenedFromTheUsageTabsInboxRowIsMarkedReadAtTheServer() {
        // The inbox stored at log in lists the account's messages; the usage tab's messages row opens them and
        // opening one tells the server (ws67), so the next log in finds it read.
        val account = rule.account(cpf = "52998224725")
            .apply { termsAccepted = true; selfie = true }
        account.inbox.add(mutableMapOf("inboxToken" to "m1", "title" to "Bem-vinda", "message" to "Conta criada", "date" to "2026-01-01 10:00:00", "read" to false))
        account.inbox.add(mutableMapOf("inboxToken" to "m2", "title" to "Recibo", "message" to "Compra de créditos", "date" to "2026-01-02 10:00:00", "read" to false))
        val main = rule.open(rule.logInFromStart()!!)
        shadowOf(main).clearNextStartedActivities() // what the main screen opened by itself
        main.findViewById<View>(R.id.menu_usage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        rows(main.findViewById(R.id.rv_home_menu)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val inbox = rule.open(rule.next(main)!!)
        rows(inbox.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        rule.until { account.inbox[1]["read"] == true }
        assertEquals(listOf(false, true), account.inbox.map { it["read"] })
    }
}
