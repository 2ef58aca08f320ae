package app.problems

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.intent.BackPressCallback
import app.json.types.PreferenceStore
import app.presenter.ActionRunnable
import app.presenter.FieldTextWatcher
import app.ui.binding.ScanPanelBinding
import app.ui.helpers.CardFormListener
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import f2.di.AppComponentBuilder
import modules.ActivityModule
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Forgot password by phone, after the code went out (ws58): the user types the six-digit code and
 * validates it (ws59), or asks for a new one. Its texts come from the stored new-password answer.
 */
class PasswordFragment : DialogFragment(), CardFormListener {

    lateinit var binding: ScanPanelBinding

    lateinit var appPreferenceHelper: PreferenceStore

    // True while the code field holds exactly six characters.
    val codeValid = AtomicBoolean(false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back closes the code screen and lets the activity pick the type again.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 2))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_password_code, container, false)
        binding = ScanPanelBinding(
            view as ConstraintLayout,
            view.findViewById<MaterialButton>(R.id.btConfirm),
            view.findViewById<MaterialButton>(R.id.bt_resend),
            view.findViewById<ScrollView>(R.id.svContent),
            view.findViewById<TextInputLayout>(R.id.tilInput),
            view.findViewById<Toolbar>(R.id.toolbar),
            view.findViewById<TextView>(R.id.tvTitle),
            view.findViewById<TextView>(R.id.tvSubtitle),
            view.findViewById<TextView>(R.id.tvDescription)
        )
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(context)
        appPreferenceHelper = componentBuilder.build().provideContext()
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layout = appPreferenceHelper.newPassword?.response?.layoutCellphone
        (activity as AppCompatActivity).setSupportActionBar(binding.panelBinding as Toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.title = layout?.backButtonLabel
        binding.titleText.text = layout?.title
        binding.subtitleText.text = layout?.subtitle
        (binding.scannerView as TextView).text = layout?.description
        (binding.actionButton as MaterialButton).text = layout?.buttonLabel
        (binding.contentGroup as MaterialButton).text = layout?.sendButtonLabel
        (binding.statusView as TextInputLayout).editText?.addTextChangedListener(FieldTextWatcher(this, 4))
        // 0 sends the code request again, 1 validates the typed code.
        (binding.contentGroup as MaterialButton).setOnClickListener(ButtonClickListener(this, 0))
        (binding.actionButton as MaterialButton).setOnClickListener(ButtonClickListener(this, 1))
        updateLoginButton()
    }

    override fun onResume() {
        super.onResume()
        val input = (binding.statusView as TextInputLayout).editText
        input?.requestFocus()
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
        (binding.footerGroup as ScrollView).postDelayed(ActionRunnable(this, 26), 400L)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** The validate button is usable only with a six-digit code. */
    override fun updateLoginButton() {
        (binding.actionButton as MaterialButton).isEnabled = codeValid.get()
    }
}
