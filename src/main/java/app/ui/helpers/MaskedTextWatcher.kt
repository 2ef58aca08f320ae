package app.ui.helpers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.util.unmask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * TextWatcher customizado para aplicar máscaras de entrada em campos de texto.
 * Aplica a máscara informada conforme o usuário digita, desmascara o texto e notifica o callback quando o campo é considerado válido.
 * 
 * - Aplica a máscara em tempo real.
 * - Desmascara o texto usando [unmask].
 * - Notifica o callback [CardFormListener] quando o campo é válido.
 * - Controla o cursor do EditText.
 */
class MaskedTextWatcher(
    val mask: String,
    private val editText: EditText,
    private val isValid: AtomicBoolean,
    private val callback: CardFormListener) : TextWatcher {
    /**
     * Indica se deve ignorar a próxima alteração (evita loops infinitos de alteração de texto).
     */
    private var ignoreChange = false
    /**
     * Armazena o último valor do campo sem máscara.
     */
    private var lastText = ""
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The field is marked valid once its length matches the mask, reaches 3, or the card mask
        // is used; this method never sets it back to false.
        if ((s.length == this.mask.length || (s.length >= 3) || this.mask == "#### #### #### #############")) {
            editText.error = null
            isValid.set(true)
            callback.updateLoginButton()
        }

        val everyThing = unmask(s.toString())
        // The setText below re-enters this method, and ignoreChange makes that call only record
        // the unmasked text.
        if (ignoreChange) {
            lastText = everyThing!!
            ignoreChange = false
            return
        } else {
            var mask2 = ""
            val tokens = mask.toCharArray()
            var index = 0
            for (token in tokens) {
                // Literal mask characters are added only while the text grows. Copying stops at
                // the first missing digit: mask "##/##" with "123" gives "12/3".
                if (token != '#' && everyThing.length > lastText.length) {
                    mask2 += token
                    continue
                }
                try {
                    mask2 += everyThing[index]
                } catch (ex: Exception) {
                    break
                }
                index++
            }
            ignoreChange = true
            editText.setText(mask2)
            editText.setSelection(mask2.length)
        }
    }
}
