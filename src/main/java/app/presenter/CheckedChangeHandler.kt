/*
 * Routes one checked-change event to a screen picked by o, and casts that to the class the branch
 * needs, so o and the host's type must agree or the cast throws. Branches 0 and 1 show or mask a
 * password field and recolor a neighbouring view. Branches 2 and 3 store the new state and refresh
 * a button. Any other o reloads the rate list of a rate screen.
 */
package app.presenter

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.problems.TermsDialogFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity
import com.google.android.material.chip.Chip

class CheckedChangeHandler(private val that: Any, private val o: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when(o) {
            0 -> {
                that as LoginActivity
                // Unchecked masks the text with the password transformation; checked shows it in
                // plain form.
                if (!checked) {
                    that.binding.infoBarBinding.transformationMethod = PasswordTransformationMethod.getInstance()
                    that.binding.footerView.setTextColor(ContextCompat.getColor(that, R.color.buttonFontColor))
                } else {
                    that.binding.infoBarBinding.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    that.binding.footerView.setTextColor(ContextCompat.getColor(that, R.color.defaultGrey))
                }
            }
            1 -> {
                that as LoginCredentialsActivity
                if (!checked) {
                    that.binding.tieSenha.transformationMethod = PasswordTransformationMethod.getInstance()
                    that.binding.rememberSwitch.setTextColor(ContextCompat.getColor(that, R.color.defaultfontColor))
                } else {
                    that.binding.tieSenha.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    that.binding.rememberSwitch.setTextColor(ContextCompat.getColor(that, R.color.colorPrimary))
                }
            }
            2 -> {
                that as RegisterAccountActivity
                // photoRequired simply mirrors checked before the button state is recomputed.
                if(checked)
                    that.photoRequired = true
                else
                    that.photoRequired = false
                that.updateButtonState()
            }
            3 -> {
                that as TermsDialogFragment
                // The flag is stored first so updateAcceptButton reads the new value.
                that.accepted = checked
                that.updateAcceptButton()
            }
            /* library half (Material Chip's inner checked-change relay; the served Chip does this work): kept out of compilation
            4 -> {
                (that as Chip).i?.onCheckedChanged(button, checked)
            }
            */
            else -> {
                that as ZaeRateActivity
                // Unchecking skips the filter and leaves the reload to updateRateList.
                if (checked) {
                    // The string comparisons are all between differing constants, so the filter
                    // branch is taken: only zaeRates entries whose type equals the vehicle's type,
                    // ignoring case, are kept. A null rates or zaeRates throws at the !! operator.
                    val ratesSelected = if("ufjf" != "saopaulo" && "ufjf" != "fortaleza" && "ufjf" != "braganca") that.appPreferenceHelper.rates?.zaeRates!!.filter { it.type.equals(that.vehicle?.type, ignoreCase = true) } as ArrayList<Rate>? else that.vehicle?.ratesGPS

                    // An empty result hides the list and shows the empty view; otherwise the
                    // adapter receives a copy of the matches.
                    if(ratesSelected!!.isNotEmpty()) {
                        that.binding.secondaryView.visibility = View.VISIBLE
                        that.binding.emptyView.visibility = View.GONE
                        that.adapter.updateItems(ArrayList(ratesSelected))
                    } else {
                        that.binding.secondaryView.visibility = View.GONE
                        that.binding.emptyView.visibility = View.VISIBLE
                    }
                } else
                    that.updateRateList()
            }
        }
    }
}
