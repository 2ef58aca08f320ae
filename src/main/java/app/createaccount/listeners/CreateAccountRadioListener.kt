/*
 * Switches the document fields on the account-creation screen between the CPF and CNPJ layouts
 * when the radio selection changes. Each change first clears the three validity flags and the
 * document input. It then shows one layout, hides the other, and sets the hint and
 * isPassportAvailable. For CNPJ it attaches a masking watcher to tieCnpj that is given
 * isPassportValid, and keeps it in a field so that only one such watcher stays attached.
 */
package app.createaccount.listeners

import android.view.View
import android.widget.RadioGroup
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import app.ui.helpers.ValidatingMaskedTextWatcher

class CreateAccountRadioListener(private val activity: CreateAccountActivity) : RadioGroup.OnCheckedChangeListener {

    /**
     * The CNPJ watcher now attached to tieCnpj, or null before the first CNPJ selection; it is
     * kept so it can be removed before a replacement is added.
     */
    private var cnpjWatcher: ValidatingMaskedTextWatcher? = null

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        activity.apply {
            // Validity is reset on every switch because the document input is cleared just below,
            // so earlier results no longer match any text.
            isCpfValid.set(false)
            isPassportValid.set(false)
            isDobValid.set(false)
            binding.apply {
                content.documentInput.setText("")
                // Only radio_cpf selects the CPF layout; any other checked id takes the CNPJ
                // branch.
                if (checkedId == R.id.radio_cpf) {
                    isPassportAvailable = false
                    content.cpfLayout.visibility = View.VISIBLE
                    content.cpfLabel.visibility = View.VISIBLE
                    content.cnpjLayout.visibility = View.GONE
                    content.documentLayout.hint = getString(R.string.cpf)
                    // The CPF mask watcher the activity added in onCreate stays on tieCpf, so none
                    // is added here; the CNPJ one below replaces the one added before.
                } else {
                    isPassportAvailable = true
                    // isDobValid is forced back to true right after the reset above, so only the
                    // CPF path leaves it false.
                    isDobValid.set(true)
                    content.cpfLayout.visibility = View.GONE
                    content.cpfLabel.visibility = View.GONE
                    content.cnpjLayout.visibility = View.VISIBLE
                    content.documentLayout.hint = getString(R.string.cnpj)
                    // Without this removal, every switch back to CNPJ would add another watcher to
                    // tieCnpj, and all of them would react to the same text.
                    cnpjWatcher?.let { content.tieCnpj.removeTextChangedListener(it) }
                    cnpjWatcher = ValidatingMaskedTextWatcher("##.###.###/####-##", content.tieCnpj, isPassportValid, activity, activity)
                    content.tieCnpj.addTextChangedListener(cnpjWatcher)
                }
            }
        }
    }
}
