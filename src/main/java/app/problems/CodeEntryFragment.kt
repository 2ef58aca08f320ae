/*
 * Runs a full-screen dialog with two text inputs and a confirm button, labelled from a stored JSON
 * response. `onCreateView` builds an `AddressBinding` and gets a `PreferenceStore` from a freshly
 * built component. `onViewCreated` reads the JSON under "PREF_KEY_VALIDATE_CODE" and sets up the
 * toolbar, texts, one shared text watcher on both inputs, and a confirm button that starts
 * disabled. Lifecycle order matters: `appPreferenceHelper` is assigned in `onCreateView` before
 * `onViewCreated` reads it, and `dialogContext` is set in `onViewCreated` before `onResume` uses
 * it.
 */
package app.problems

import android.annotation.SuppressLint
import android.content.Context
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
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ui.ViewUtils
import androidx.viewbinding.ViewBindings
import app.addressregister.RegisterFunction
import app.addressregister.ResultDispatcher
import app.addressregister.ValueMapper
import app.animation.ClickDispatcher
import app.intent.BackPressCallback
import app.presenter.ActionRunnable
import app.ui.binding.AddressBinding
import f2.di.AppComponentBuilder
import modules.ActivityModule
import app.json.types.PreferenceStore
import unnamed.MultiTextWatcher
import java.util.concurrent.atomic.AtomicBoolean

class CodeEntryFragment : DialogFragment() {

    /**
     * Captured from the dialog in `onViewCreated`. `onResume` needs it non-null, because its
     * non-null cast of the input service throws otherwise.
     */
    var dialogContext: Context? = null

    var binding: AddressBinding? = null

    /**
     * It is `lateinit` and assigned in `onCreateView`, so reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    var checked = false
    val firstChecked : AtomicBoolean = AtomicBoolean(false)
    val secondChecked = AtomicBoolean(false)

    @SuppressLint("ResourceType")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // `dialog!!` requires the fragment to be shown as a dialog, not embedded as a plain
        // fragment.
        dialog!!.window?.attributes?.windowAnimations = 2132017473

        // The callback is tied to this fragment's lifecycle, so it handles back presses only while
        // the fragment is started and is dropped when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558576, container, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Required child views are looked up in order; the first missing one aborts inflation
        ViewBindings.findChildViewById(view, 2131361888) as AppBarLayout? ?: throw missingView(2131361888)
        val confirmButton = ViewBindings.findChildViewById(view, 2131361938) as MaterialButton?
            ?: throw missingView(2131361938)
        val imageView1 = ViewBindings.findChildViewById(view, 2131362521) as ImageView?
            ?: throw missingView(2131362521)
        val imageView2 = ViewBindings.findChildViewById(view, 2131362522) as ImageView?
            ?: throw missingView(2131362522)
        val imageView3 = ViewBindings.findChildViewById(view, 2131362523) as ImageView?
            ?: throw missingView(2131362523)
        val imageView4 = ViewBindings.findChildViewById(view, 2131362524) as ImageView?
            ?: throw missingView(2131362524)
        val imageView5 = ViewBindings.findChildViewById(view, 2131362525) as ImageView?
            ?: throw missingView(2131362525)
        val imageView6 = ViewBindings.findChildViewById(view, 2131362526) as ImageView?
            ?: throw missingView(2131362526)
        val imageView7 = ViewBindings.findChildViewById(view, 2131362527) as ImageView?
            ?: throw missingView(2131362527)
        ViewBindings.findChildViewById(view, 2131362761) as LinearLayout? ?: throw missingView(2131362761)
        val scrollView = ViewBindings.findChildViewById(view, 2131363130) as ScrollView?
            ?: throw missingView(2131363130)
        val input1 = ViewBindings.findChildViewById(view, 2131363159) as TextInputEditText?
            ?: throw missingView(2131363159)
        val input2 = ViewBindings.findChildViewById(view, 2131363160) as TextInputEditText?
            ?: throw missingView(2131363160)
        val inputLayout = ViewBindings.findChildViewById(view, 2131363246) as TextInputLayout?
            ?: throw missingView(2131363246)
        ViewBindings.findChildViewById(view, 2131363251) as TextInputLayout? ?: throw missingView(2131363251)
        val toolbar = ViewBindings.findChildViewById(view, 2131363297) as Toolbar?
            ?: throw missingView(2131363297)
        val titleView = ViewBindings.findChildViewById(view, 2131363379) as TextView?
            ?: throw missingView(2131363379)
        val subtitleView = ViewBindings.findChildViewById(view, 2131363558) as TextView?
            ?: throw missingView(2131363558)

        binding = AddressBinding(
            view as ConstraintLayout, confirmButton, imageView1, imageView2, imageView3, imageView4,
            imageView5, imageView6, imageView7, scrollView, input1, input2, inputLayout, toolbar,
            titleView, subtitleView
        )
        // A new component is built each time the view is created, using a module that wraps the
        // fragment's current context.
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(context)
        val injector = componentBuilder.build()

        appPreferenceHelper = injector.providePreferenceStore()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The toolbar's up arrow is routed to the activity's back handling, and every other item goes
     * to the default handling.
     */
    override fun onOptionsItemSelected(menu: MenuItem): Boolean {
        when (menu.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(menu)
    }

    override fun onResume() {
        super.onResume()
        // Focuses the second input and asks for the soft keyboard to be shown for it.
        binding!!.input2.requestFocus()
        (dialogContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(binding!!.input2, InputMethodManager.SHOW_IMPLICIT)
        val ziper = binding!!.scrollView
        // The runnable is posted on the scroll view and runs on the UI thread 400 ms later.
        ziper.postDelayed(ActionRunnable(this, 25), 400L)

    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to full width and height. `window!!` assumes the dialog has
        // a window, which holds once it has started.
        dialog?.let { it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }

    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.dialogContext = dialog?.context
        // With a transparent window background, only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // When the key is missing the default "{}" is parsed. The `?.` chain below then lets the
        // title, subtitle and labels fall back to null, which leaves those texts empty.
        val jsonResponse = appPreferenceHelper.prefs.getString("PREF_KEY_VALIDATE_CODE", "{}")
        val layoutResponse = appPreferenceHelper.gson.fromJson(jsonResponse, ValidateCodeResponse::class.java)
        val layoutResponse_ = layoutResponse?.response
        val layout2 = layoutResponse_?.layoutEnterPassword

        // Set up the toolbar
        (activity as AppCompatActivity).setSupportActionBar(binding!!.toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.show()
        (activity as AppCompatActivity).supportActionBar?.setHomeActionContentDescription(layout2?.backButtonLabel)
        binding!!.titleView.text = layout2?.title
        binding!!.subtitleView.text = layout2?.subtitle

        val twInput1 = ValueMapper(3)
        val twInput2 = ValueMapper(4)

        val titleUpdater = RegisterFunction(7)
        val validator = RegisterFunction(8)
        val tracker = RegisterFunction(9)
        val errorToggle = RegisterFunction(10)
        val messageSetter2 = RegisterFunction(11)
        val gate = RegisterFunction(12)
        val alphaSetter = RegisterFunction(13)
        val clickableToggle = ResultDispatcher(this, 3)
        // One watcher instance gets the binding and all the mappers and functions. It is added to
        // both inputs, so an edit in either field runs the same shared logic.
        val touchToggler = MultiTextWatcher(binding!!,  twInput1, twInput2, titleUpdater, validator, tracker, errorToggle, messageSetter2, gate, alphaSetter, clickableToggle)
        binding!!.input2.addTextChangedListener(touchToggler)
        binding!!.input1.addTextChangedListener(touchToggler)


        binding!!.btConfirm.text = layout2?.buttonLabel
        // The button is forced to non-clickable and disabled here, whatever the layout declares,
        // and also passed to `ViewUtils.setButtonEnabled` with false.
        binding!!.btConfirm.isClickable = false
        binding!!.btConfirm.isEnabled = false
        val confirmButton = binding!!.btConfirm
        ViewUtils.setButtonEnabled(confirmButton, false)

        // Confirm clicks go to a dispatcher given this fragment and the fixed selector 15.
        binding!!.btConfirm.setOnClickListener(ClickDispatcher(this, 15))
    }

}
