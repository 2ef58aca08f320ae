package br.com.renvavex.plataformamobc.ui.activities.chatbot

import android.view.View
import android.widget.EditText
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatBotActivityTest {

    @get:Rule val rule = AppRule()

    @Test
    fun aQuestionGetsTheAssistantsAnswerFromTheAccount() {
        // The menu's chatbot: the typed question is shown and sent (ws21); the answer, from the
        // account's balance, is shown as the assistant's message.
        rule.account().balance = 12.5
        PreferenceStore(rule.app).saveUserToken("u1")
        val chat = rule.open(ChatBotActivity::class.java)
        (chat.binding.imageView as EditText).setText("qual o meu saldo?")
        (chat.binding.rootLayout as View).performClick()
        rule.until { chat.messages.size == 2 }
        assertEquals(listOf("qual o meu saldo?" to false, "Seu saldo é R$ 12,50." to true),
            chat.messages.map { it.description to it.isChatBot })
    }
}
