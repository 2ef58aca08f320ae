/*
 * Selection handler shared by two spinners, with kind choosing which screen it drives. Kind 0
 * expects the target to be a LoginCredentialsActivity. It records the chosen login type and the
 * matching settings option, then shows the icon and input layouts for phone, CPF or email. Any
 * other kind expects a CreateAccountActivity and stores the chosen Gender's code. The target cast
 * fails at runtime if kind and activity type do not match.
 */
package app.presenter

import android.view.View
import android.widget.AdapterView
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Gender
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity

class SpinnerItemListener(target: BaseActivity, val kind: Int) :
    AdapterView.OnItemSelectedListener {
    val target: BaseActivity

    init {
        this.target = target
    }
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val activity = target as LoginCredentialsActivity
                activity.loginType = parent!!.getItemAtPosition(position).toString()
                // The option is looked up by the same position as the spinner item, so the
                // settings list has to line up with the adapter's items. A null list leaves the
                // option null.
                activity.selectedLoginTypeOption = activity.appPreferenceHelper.getSettings().loginTypeOptions?.get(position)
                // A loginType that matches none of the three constants leaves the icon and layouts
                // as they were.
                if (activity.loginType == activity.loginTypePhone) {
                    activity.binding.loginTypeIcon.setImageResource(R.drawable.ic_phone_icon)
                    activity.binding.phoneInputLayout.visibility = View.VISIBLE
                    activity.binding.emailInputLayout.visibility = View.GONE
                    activity.binding.cpfInputLayout.visibility = View.GONE
                    activity.binding.phonePrefixLayout.visibility = View.VISIBLE
                } else if (activity.loginType == activity.loginTypeCpf) {
                    activity.binding.loginTypeIcon.setImageResource(R.drawable.ic_accound_id)
                    activity.binding.cpfInputLayout.visibility = View.VISIBLE
                    activity.binding.phoneInputLayout.visibility = View.GONE
                    activity.binding.emailInputLayout.visibility = View.GONE
                    activity.binding.phonePrefixLayout.visibility = View.GONE
                } else if (activity.loginType == activity.loginTypeEmail) {
                    activity.binding.loginTypeIcon.setImageResource(R.drawable.ic_email_logo)
                    activity.binding.emailInputLayout.visibility = View.VISIBLE
                    activity.binding.phoneInputLayout.visibility = View.GONE
                    activity.binding.cpfInputLayout.visibility = View.GONE
                    activity.binding.phonePrefixLayout.visibility = View.GONE
                }
            }
            else -> {
                val data = parent?.getItemAtPosition(position) as Gender
                // Position 0 is skipped and gender stays unchanged, but the cast to Gender on the
                // line above still runs for that item.
                if (position > 0) (target as CreateAccountActivity).gender = data.code.toString()
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }
}
