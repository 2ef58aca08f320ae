/*
 * Sets up a full-screen dialog with a transparent background whose texts, radio options and button
 * label come from the layoutCPF block of the stored newPassword response, with the active country
 * preselected. onCreateView binds the views and builds the preference store, onViewCreated fills
 * the views, and onActivityCreated registers the back-press callback. When a country comes back
 * through onActivityResult, the field is cleared and a MaskedTextWatcher built from that country's
 * mask replaces the previous one. That watcher shares the isValid flag that updateLoginButton
 * reads. Every access goes through binding!!, so these calls work only while the view exists.
 */
package app.problems

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import f2.di.AppComponentBuilder
import com.squareup.picasso.Picasso
import app.intent.BackPressCallback
import app.json.types.PreferenceStore
import modules.ActivityModule
import app.presenter.ActionClickListener
import app.presenter.ActionRunnable
import app.presenter.FieldTextWatcher
import app.ui.binding.ForgotPasswordBinding
import app.ui.helpers.CardFormListener
import app.ui.helpers.MaskedTextWatcher
import app.util.setButtonState
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Full-screen dialog that collects a document number for a country picked by flag. The confirm
 * button follows the shared isValid flag through updateLoginButton.
 */
class ForgotPasswordDialog : DialogFragment(), CardFormListener {

    /**
     * Set in onCreateView; onViewCreated and onActivityCreated read it, so both rely on
     * onCreateView having run first.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Non-null only from onCreateView to onDestroyView; every binding!! in the callbacks assumes
     * the view is still alive.
     */
    var binding: ForgotPasswordBinding? = null
    /**
     * Captured in onViewCreated and used by showKeyboard to reach the input method service.
     */
    var dialogContext: Context? = null
    /**
     * The mask watcher now attached to the input field, kept so it can be removed before the next
     * country's watcher is added; otherwise two mask watchers would act on the same text.
     */
    var maskWatcher: MaskedTextWatcher? = null
    var selectedCountry: Country = Country()
    var selectedIndex: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_cpf, container, false)

        // Every view of the layout must be present, otherwise the layout is reported as broken
        fun <T : View> findRequired(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These lookups only check that the view is present; the result is not passed into the
        // binding.
        findRequired<AppBarLayout>(R.id.app_bar)
        val btConfirm = findRequired<MaterialButton>(R.id.bt_confirm)
        val ivFlag = findRequired<AppCompatImageButton>(R.id.iv_flag)
        findRequired<LinearLayout>(R.id.ll_input)
        val rbFirst = findRequired<RadioButton>(R.id.rb_first)
        val rbSecond = findRequired<RadioButton>(R.id.rb_second)
        findRequired<RadioGroup>(R.id.rg_types)
        val scrollView = findRequired<ScrollView>(R.id.scroll_view)
        val inputLayout = findRequired<TextInputLayout>(R.id.input_layout)
        val toolbar = findRequired<Toolbar>(R.id.toolbar)
        val tvError = findRequired<TextView>(R.id.tv_error)
        val tvSubtitle = findRequired<TextView>(R.id.tv_subtitle)
        val tvTitle = findRequired<TextView>(R.id.tv_title)

        binding = ForgotPasswordBinding(
            view as ConstraintLayout,
            btConfirm,
            ivFlag,
            rbFirst,
            rbSecond,
            scrollView,
            inputLayout,
            toolbar,
            tvError,
            tvSubtitle,
            tvTitle,
        )

        // The store must be ready before onViewCreated, which reads newPassword and countries from
        // it.
        appPreferenceHelper = AppComponentBuilder().apply { appModule = ActivityModule(context) }.build().providePreferenceStore()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the dialog window exists, and stretches the dialog to fill the
        // screen in both directions.
        dialog?.let { it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow reports android.R.id.home. It is routed to the activity's back
        // press, which the dispatcher hands to the BackPressCallback registered in
        // onActivityCreated.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogContext = dialog?.context
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Null when no newPassword response is stored. Every use below is null-safe, so in that
        // case the texts stay empty and no radio option is shown.
        val layout = appPreferenceHelper.newPassword?.response?.layoutCPF
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding!!.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()
            supportActionBar?.title = layout?.backButtonLabel
        }
        binding!!.apply {
            tvTitle.text = layout?.title
            tvSubtitle.text = layout?.subtitle

            // Throws when countries is null, through the !!, or when no country is active, through
            // first with a predicate.
            selectedCountry = appPreferenceHelper.countries?.first { it.active == true }!!
            selectedCountry.flag?.let { loadImage(requireContext(), it, ivFlag) }
            ivFlag.setOnClickListener(FormClickListener(this@ForgotPasswordDialog, 0))
            ivFlag.visibility = View.GONE

            rbFirst.visibility = View.GONE
            rbSecond.visibility = View.GONE
            // The array size is the number of types, or 0 when layout or types is missing; with 0
            // the loop does nothing and both radio buttons stay hidden. With two types, rbFirst
            // shows types[0].text, rbSecond shows types[1].text, and both become visible.
            val buttons = arrayOfNulls<RadioButton>(layout?.types?.size ?: 0)
            buttons.indices.map { index ->
                buttons[index] = if (index == 0) {
                    rbFirst
                } else if (index == 1) {
                    rbSecond
                } else {
                    null
                }
                buttons[index]!!.visibility = View.VISIBLE
                buttons[index]!!.text = layout?.types?.get(index)?.text
                buttons[index]!!.setOnClickListener(ActionClickListener(10, this@ForgotPasswordDialog, layout))
            }

            tvError.visibility = View.INVISIBLE

            inputLayout.editText?.visibility = View.INVISIBLE
            // Attached once here. The mask watcher from onActivityResult is added alongside this
            // watcher, not in its place.
            inputLayout.editText?.addTextChangedListener(FieldTextWatcher(this@ForgotPasswordDialog, 5))

            btConfirm.text = layout?.buttonLabel
            // The button stays disabled until updateLoginButton sees isValid set.
            btConfirm.isEnabled = false
            btConfirm.visibility = View.INVISIBLE
            btConfirm.setOnClickListener(FormClickListener(this@ForgotPasswordDialog, 1))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // Picks the active country again. onActivityCreated runs after onViewCreated, so this
        // value holds until a country result arrives.
        selectedCountry = appPreferenceHelper.countries?.first { it.active == true }!!
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            BackPressCallback(this, 3)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3) {
            // A result without a Country extra under "country", or one for another request code,
            // leaves everything unchanged.
            data?.getParcelableExtra<Country?>("country")?.let { country ->
                country.flag?.let { loadImage(requireContext(), it, binding!!.ivFlag) }
                selectedCountry = country
                // The text is cleared while the previous mask watcher is still attached, so that
                // watcher sees the clear before it is removed.
                binding!!.inputLayout.editText?.setText("")

                maskWatcher?.let { binding!!.inputLayout.editText?.removeTextChangedListener(it) }
                // A country without a mask leaves maskWatcher null, and the field stays unmasked
                // until another country is picked. The same isValid instance is handed over, so
                // any value the watcher sets is what updateLoginButton reads.
                maskWatcher = selectedCountry.mask?.let { mask ->
                    binding!!.inputLayout.editText?.let { editText ->
                        MaskedTextWatcher(mask, editText, isValid, this)
                    }
                }
                maskWatcher?.let { binding!!.inputLayout.editText?.addTextChangedListener(it) }

                binding!!.inputLayout.editText?.requestFocus()
                showKeyboard()
            }
        }
    }

    /**
     * Needs dialogContext from onViewCreated: if it is null, the cast to a non-null
     * InputMethodManager throws.
     */
    fun showKeyboard() {
        (dialogContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            binding!!.inputLayout.editText?.let { showSoftInput(it, InputMethodManager.SHOW_IMPLICIT) }
        }.also {
            // Posted on the scroll view, so ActionRunnable runs on the UI thread 400 ms after the
            // keyboard is requested.
            binding!!.scrollView.postDelayed(ActionRunnable(this@ForgotPasswordDialog, 27), 400L)
        }
    }

    private fun loadImage(context: Context, url: String, ivImage: ImageView) {
        // An empty URL is skipped. The catch covers only what Picasso throws at once, because the
        // download finishes later and does not report here.
        if (url.isNotEmpty()) {
            try {
                Picasso.get().load(url).into(ivImage)
            } catch (e: Exception) {
                // a flag that cannot be loaded is simply not shown
            }
        }
    }

    var lastInput: String = ""
    /**
     * Starts false, so the confirm button starts disabled.
     */
    var isValid: AtomicBoolean = AtomicBoolean(false)

    /**
     * Both branches set enabled, clickable and setButtonState together, so the three never
     * disagree.
     */
    override fun updateLoginButton() {
        if (isValid.get()) {
            binding!!.btConfirm.isEnabled = true
            binding!!.btConfirm.isClickable = true
            binding!!.btConfirm.setButtonState(true)
        } else {
            binding!!.btConfirm.isEnabled = false
            binding!!.btConfirm.isClickable = false
            binding!!.btConfirm.setButtonState(false)
        }
    }
}
