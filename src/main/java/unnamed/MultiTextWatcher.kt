package unnamed

import android.text.Editable
import android.text.TextWatcher
import br.com.renvavex.plataformamobc.R

/**
 * One watcher on a password and its confirmation: on each edit it reads both through [password]
 * and [confirmation] from [binding], checks the seven rules, shows each rule's icon through its
 * setter (called with the binding and a drawable id) and hands whether all hold to [onResult].
 */
class MultiTextWatcher(
    private val binding: Any,
    private val password: (Any?) -> Any?,
    private val confirmation: (Any?) -> Any?,
    private val lengthIcon: (Any?, Any?) -> Any?,
    private val upperIcon: (Any?, Any?) -> Any?,
    private val lowerIcon: (Any?, Any?) -> Any?,
    private val digitIcon: (Any?, Any?) -> Any?,
    private val specialIcon: (Any?, Any?) -> Any?,
    private val noSpaceIcon: (Any?, Any?) -> Any?,
    private val matchIcon: (Any?, Any?) -> Any?,
    private val onResult: (Any?) -> Any?
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val pw = password(binding) as String
        val conf = confirmation(binding) as String
        val rules = listOf(
            lengthIcon to (pw.length >= MIN_LENGTH),
            upperIcon to pw.any { it.isUpperCase() },
            lowerIcon to pw.any { it.isLowerCase() },
            digitIcon to pw.any { it.isDigit() },
            specialIcon to pw.any { !it.isLetterOrDigit() && !it.isWhitespace() },
            noSpaceIcon to (pw.isNotEmpty() && pw.none { it.isWhitespace() }),
            matchIcon to (conf.isNotEmpty() && conf == pw)
        )
        for ((icon, ok) in rules) {
            icon(binding, if (ok) R.drawable.ic_loading_state_success else R.drawable.ic_loading_state_error)
        }
        onResult(rules.all { it.second })
    }

    companion object {
        const val MIN_LENGTH = 8
    }
}
