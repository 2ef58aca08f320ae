/*
 * A TextWatcher that both validates and reformats an EditText against a mask pattern. On each
 * change it first checks the text: CPF and CNPJ check digits, strict calendar dates, or plain
 * acceptance for other masks. It stores the result in the shared isValid flag, sets or clears the
 * field error, and calls listener.updateLoginButton. It then lays the characters into the mask and
 * writes the text back. That write fires onTextChanged again, so ignoreChange makes the nested
 * call skip reformatting and only record previousText.
 */
package app.ui.helpers

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.util.unmask
import br.com.renvavex.plataformamobc.R
import java.text.SimpleDateFormat
import java.util.InputMismatchException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * mask selects both the validation branch and the layout; a mask matching none of the literal
 * patterns below gets no check when the length test passes, only reformatting.
 */
class ValidatingMaskedTextWatcher(
    val mask: String,
    val editText: EditText,
    val isValid: AtomicBoolean,
    val listener: CardFormListener,
    val context: Context
) : TextWatcher {

    /**
     * Stripped text after the last write-back; comparing its length with the new stripped text
     * tells typing (longer) from deleting.
     */
    private var previousText: String = ""
    /**
     * Set just before setText and cleared by the nested callback that setText triggers.
     */
    private var ignoreChange = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Lógica de validação
        if (s.length == mask.length || (s.length >= 3 && mask != "#####-###" && mask != "(##) #####-####") || mask == "#### #### #### #############") {
            when (mask) {
                "###.###.###-##" -> {
                    val toString = unmask(s.toString())
                    val isValidCPF = try {
                        // Eleven equal digits pass the check-digit arithmetic, so they are
                        // rejected up front; the length test also keeps the indexing below in
                        // bounds.
                        if (toString == "00000000000" ||
                            toString == "11111111111" ||
                            toString == "22222222222" ||
                            toString == "33333333333" ||
                            toString == "44444444444" ||
                            toString == "55555555555" ||
                            toString == "66666666666" ||
                            toString == "77777777777" ||
                            toString == "88888888888" ||
                            toString == "99999999999" ||
                            toString.length != 11
                        ) {
                            false
                        } else {
                            var sm = 0
                            var r: Char
                            var p = 10
                            // First check digit: digits 0–8 weighted 10 down to 2.
                            for (i in 0..8) {
                                val num = toString[i] - '0'
                                sm += num * p
                                p -= 1
                            }
                            // A remainder of 0 or 1 gives 11 or 10, mapped to '0'; otherwise 59 −
                            // remainder is the char code of the digit 11 − remainder, e.g.
                            // remainder 3 gives code 56, which is '8'.
                            r = (11 - (sm % 11)).toChar()

                            if (r == 10.toChar() || r == 11.toChar()) {
                                r = '0'
                            } else {
                                r = (59 - (sm % 11)).toChar()
                            }

                            if (r == toString[9]) {
                                sm = 0
                                p = 11
                                // Second check digit: digits 0–9, now including the first check
                                // digit, weighted 11 down to 2.
                                for (i in 0..9) {
                                    val num = toString[i] - '0'
                                    sm += num * p
                                    p -= 1
                                }
                                r = (11 - (sm % 11)).toChar()
                                if (r == 10.toChar() || r == 11.toChar()) {
                                    r = '0'
                                } else {
                                    r = (59 - (sm % 11)).toChar()
                                }

                                r == toString[10]
                            } else {
                                false
                            }
                        }
                    } catch (e: InputMismatchException) {
                        false
                    }

                    // Only a valid number notifies the listener; an invalid one just sets the
                    // error and clears the flag.
                    when (isValidCPF) {
                        true -> {
                            println(s)
                            editText.error = null
                            isValid.set(true)
                            listener.updateLoginButton()
                        }
                        else -> {
                            editText.error = this.context.getString(R.string.invalid_cpf)
                            isValid.set(false)
                        }
                    }
                }
                "##.###.###/####-##" -> {
                    val toString = unmask(s.toString())
                    val isValidCNPJ = try {
                        if (toString == "00000000000000" ||
                            toString == "11111111111111" ||
                            toString == "22222222222222" ||
                            toString == "33333333333333" ||
                            toString == "44444444444444" ||
                            toString == "55555555555555" ||
                            toString == "66666666666666" ||
                            toString == "77777777777777" ||
                            toString == "88888888888888" ||
                            toString == "99999999999999" ||
                            toString.length != 14
                        ) {
                            false
                        } else {
                            var sm = 0
                            var p = 2
                            // Weights run 2 to 9 from the rightmost body digit leftwards, then
                            // restart at 2, so digits 11..0 get 2,3,…,9,2,3,4,5.
                            for (i in 11 downTo 0) {
                                val num = toString[i] - '0'
                                sm += num * p
                                p++
                                if (p == 10) p = 2
                            }
                            // Remainder 0 or 1 yields '0'; any other remainder r yields the digit
                            // 11 − r through char code 59 − r.
                            var r: Char = (sm % 11).toChar()

                            if (r != 0.toChar() && r != 1.toChar()) {
                                r = (59 - (sm % 11)).toChar()
                            } else {
                                r = '0'
                            }

                            if (r == toString[12]) {
                                sm = 0
                                p = 2

                                // Repeats the pass over digits 12..0, so the first check digit
                                // takes weight 2 and the rest shift one weight up.
                                for (i in 12 downTo 0) {
                                    val num = toString[i] - '0'
                                    sm += num * p
                                    p++
                                    if (p == 10) p = 2
                                }

                                r = (sm % 11).toChar()
                                if (r != 0.toChar() && r != 1.toChar()) {
                                    r = (59 - (sm % 11)).toChar()
                                } else {
                                    r = '0'
                                }

                                r == toString[13]
                            } else {
                                false
                            }
                        }
                    }catch (e: InputMismatchException){
                        false
                    }

                    when (isValidCNPJ) {
                        true -> {
                            println(s)
                            editText.error = null
                            isValid.set(true);
                            listener.updateLoginButton()
                        }
                        else -> {
                            editText.error = context.getString(R.string.invalid_cnpj)
                            isValid.set(false)
                        }
                    }
                }
                "#####" -> {
                    editText.error = null
                    isValid.set(true);
                    listener.updateLoginButton()
                }
                "#####-###" -> {
                    editText.error = null
                    isValid.set(true);
                    listener.updateLoginButton()
                }
                "(##) #####-####" -> {
                    editText.error = null
                    isValid.set(true);
                    listener.updateLoginButton()
                }
                "#########################" -> {
                    editText.error = null
                    isValid.set(true);
                    listener.updateLoginButton()
                }
                "#### #### #### #############" -> {
                    isValid.set(true);
                    listener.updateLoginButton()
                }
                "##/##/####" -> {
                    // Non-lenient parsing rejects out-of-range fields, such as day 31 in month 02,
                    // instead of rolling them into the next month; a ParseException marks the date
                    // invalid. Because this runs from 3 characters on, a partial date shows the
                    // error until it is complete.
                    val (successful, _) = try {
                        val format = SimpleDateFormat("dd/MM/yyyy")
                        format.isLenient = false
                        format.parse(s.toString())
                        true to 0
                    } catch (e: java.text.ParseException) {
                        false to -1
                    }
                    when (successful) {
                        true -> {
                            println(s)
                            editText.error = null
                            isValid.set(true);
                            listener.updateLoginButton()
                        }
                        else -> {
                            editText.error = this.context.getString(R.string.invalid_date)
                            isValid.set(false)
                        }
                    }
                }
                "##/##" -> {
                    // The expiry has no day, so day 01 is prefixed and it is parsed as dd/MM/yy;
                    // "13/25" becomes "01/13/25" and fails on month 13.
                    val dateFormat = "01/$s"
                    val (successful, _) = try {
                        val format = SimpleDateFormat("dd/MM/yy")
                        format.isLenient = false
                        format.parse(dateFormat)
                        true to 0
                    } catch (e: java.text.ParseException) {
                        false to -1
                    }
                    when (successful) {
                        true -> {
                            println(s)
                            editText.error = null
                            isValid.set(true);
                            listener.updateLoginButton()
                        }
                        else -> {
                            editText.error = this.context.getString(R.string.invalid_validate_date)
                            isValid.set(false)
                        }
                    }
                }
            }
        } else {
            // Below the length threshold the field is neither valid nor marked in error.
            isValid.set(false)
            editText.error = null
            listener.updateLoginButton()
        }

        // Atualizar o texto
        val strippedText = unmask(s.toString())
        // This is the nested call triggered by setText below: it records the formatted result as
        // previousText and skips reformatting, so the write-back does not loop.
        if (ignoreChange) {
            previousText = strippedText
            ignoreChange = false
            return
        }

        var currentText = ""
        var txtPosition = 0
        // While the stripped text grew, a literal is inserted and a '#' takes the next character.
        // Otherwise every position takes a character, so deleting from "1234" to "123" gives plain
        // "123". Running out of characters throws and ends the loop. Typing "123" after "12" into
        // "###.###.###-##" yields "123.", with the separator ready for the next digit.
        for (c in mask.toCharArray()) {
            try {
                if (c != '#' && strippedText.length > previousText.length) {
                    currentText += c
                } else {
                    currentText += strippedText[txtPosition++]
                }
            } catch (ex: Exception) {
                break
            }
        }

        ignoreChange = true
        // The cursor is moved to the end after the nested callback has already returned.
        editText.setText(currentText)
        editText.setSelection(currentText.length)
    }

    override fun afterTextChanged(s: Editable) {}
}
