/*
 * Runs a full-screen token check dialog: it shows a popup configured from the stored user, takes a
 * token and sends it to a RequestPresenter that has this dialog as its ValidateTokenView.
 * onCreateView builds the binding, a preference store from a locally built component and the
 * presenter, then fills the texts from user.checkTokenPopup. onViewCreated attaches the input
 * watcher, the editor action and the two buttons. A token is submitted through submitToken, either
 * from the accept button or from the keyboard Done action. showLoading and showError change the UI
 * only while the fragment is added.
 */
package app.problems

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import views.ViewFinder
import account.ValidateTokenView
import app.presenter.ActionClickListener
import app.presenter.FieldTextWatcher
import app.presenter.RequestPresenter
import app.json.types.PreferenceStore
import app.ui.binding.TokenValidationBinding
import app.errors.GatewayErrorHandler
import api.request.ValidateTokenRequest
import app.ui.helpers.AppUiHelper
import app.ui.helpers.createEmptyErrorMessage
import app.ui.helpers.createErrorMessage
import app.ui.helpers.isNetworkConnected
import f2.di.AppComponentBuilder
import modules.ActivityModule
import com.squareup.picasso.Picasso
import utils.ViewUtils

class TokenValidationDialog : DialogFragment(),
    TextView.OnEditorActionListener, ValidateTokenView {

    private lateinit var presenterValidateToken: RequestPresenter
    var binding: TokenValidationBinding? = null
    private lateinit var appPreferenceHelper: PreferenceStore

    /**
     * requireActivity throws when the fragment is not attached, hence the isAdded check; errors
     * that arrive after the dialog is removed are dropped.
     */
    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            AppUiHelper.createDefaultErrorDialog(requireActivity(), error).show()
        }
    }


    /**
     * Switches the progress bar between VISIBLE and GONE; GONE also frees the space it takes in
     * the layout. Nothing happens when the fragment is not added.
     */
    fun showProgress(show: Boolean) {
        if (isAdded) {
            if (show) {
                try {
                    binding!!.progressBar.visibility =
                        (ProgressBar.VISIBLE)
                } catch (e: Exception) {
                }
            } else {
                if (isAdded) {
                    try {
                        binding!!.progressBar.visibility =
                            (ProgressBar.GONE)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }



    // The token check (ws70) reports its loading here.
    override fun showLoading(loading: Boolean) = showProgress(loading)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the enter and exit animation style on the dialog window; dialog!! requires that
        // this fragment is being shown as a dialog.
        dialog!!.window?.attributes?.windowAnimations = R.style.UIDialogAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_token_validation, container, false)

        // Fails like a generated view binding when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every child must be found, or missingView throws. All but one of the twelve lookups are
        // stored in TokenValidationBinding.
        val firstButton = ViewFinder.findChildViewById(view, 2131361959) as MaterialButton?
            ?: missingView(2131361959)
        val secondButton = ViewFinder.findChildViewById(view, 2131361965) as MaterialButton?
            ?: missingView(2131361965)
        val imageView = ViewFinder.findChildViewById(view, 2131362717) as ImageView?
            ?: missingView(2131362717)
        val progressBar = ViewFinder.findChildViewById(view, 2131362984) as ProgressBar?
            ?: missingView(2131362984)
        ViewFinder.findChildViewById(view, 2131363021) as ConstraintLayout?
            ?: missingView(2131363021)
        val rootLayout = view as ConstraintLayout
        val scrollView = ViewFinder.findChildViewById(view, 2131363136) as ScrollView?
            ?: missingView(2131363136)
        val tokenInput = ViewFinder.findChildViewById(view, 2131363275) as TextInputEditText?
            ?: missingView(2131363275)
        val tokenLayout = ViewFinder.findChildViewById(view, 2131363289) as TextInputLayout?
            ?: missingView(2131363289)
        val firstTextView = ViewFinder.findChildViewById(view, 2131363367) as TextView?
            ?: missingView(2131363367)
        val secondTextView = ViewFinder.findChildViewById(view, 2131363528) as TextView?
            ?: missingView(2131363528)
        val thirdTextView = ViewFinder.findChildViewById(view, 2131363616) as TextView?
            ?: missingView(2131363616)
        val fourthTextView = ViewFinder.findChildViewById(view, 2131363632) as TextView?
            ?: missingView(2131363632)

        binding = TokenValidationBinding(
            rootLayout, firstButton, secondButton, imageView, progressBar, scrollView,
            tokenInput, tokenLayout, firstTextView, secondTextView, thirdTextView, fourthTextView
        )

        // The preference store comes from a component built for each dialog.
        // getAppPreferenceHelper and submitToken read this lateinit property, so calling them
        // before onCreateView gets here throws UninitializedPropertyAccessException.
        val appComponentBuilder = AppComponentBuilder()
        appComponentBuilder.appModule = ActivityModule(context)
        val appComponent = appComponentBuilder.build()
        appPreferenceHelper = appComponent.provideContext()

        presenterValidateToken = RequestPresenter(2)
        val interactor = RequestPresenter(GatewayErrorHandler(2))
        interactor.preferences = appComponent.provideContext()
        presenterValidateToken = interactor
        presenterValidateToken.view = this

        presenterValidateToken.context = requireContext()

        // Every text falls back to an empty string when there is no stored user, no
        // checkTokenPopup, or the field itself is null.
        val user = getAppPreferenceHelper().user
        val popUp = user?.checkTokenPopup
        val imgName = popUp?.urlImage ?: ""

        requireContext()

        val ivUrl = binding!!.ivUrl
        // Picasso loads asynchronously into ivUrl, so the image can appear after the dialog is
        // shown. An empty URL skips the load and leaves the view as inflated.
        if (imgName.isNotEmpty()) {
            try {
                Picasso.get().load(imgName).into(ivUrl)
            } catch (e: Exception) {
            }
        }


        binding!!.tvTitle.text = popUp?.title ?: ""
        binding!!.tvSubtitle.text = popUp?.subtitle ?: ""
        binding!!.tvDescription.text = popUp?.description ?: ""
        binding!!.tvUrl.text = popUp?.urlText ?: ""
        binding!!.btnAccepted.text = popUp?.buttonAccepted ?: ""
        binding!!.btnDenied.text = popUp?.buttonDenied ?: ""

        binding!!.tvUrl.setOnClickListener(ActionClickListener(14, this, popUp))

        // Tapping the field clears any earlier error shown on its layout.
        binding!!.tieToken.setOnClickListener {
            binding!!.tilToken.error = null
        }

        // Requesting no title must happen before the dialog gets its content view, which
        // DialogFragment sets only after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // Only the key-up of Back is consumed, and it dismisses the dialog; every other key event
        // returns false and keeps its default handling.
        dialog!!.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                this@TokenValidationDialog.dismiss()
                true
            } else {
                false
            }
        }

        return binding!!.root
    }

    /**
     * On Done the token is submitted only when it is not blank, but the keyboard is hidden and the
     * action consumed either way. Any other action returns false, so the editor's default handling
     * runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!binding!!.tieToken.text.isNullOrBlank()) {
                submitToken()
            }
            val context = requireContext()
            val tieToken: View = binding!!.tieToken
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(tieToken.windowToken, 0)
            return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // MATCH_PARENT in both directions replaces the window's default dialog size, so the
            // dialog covers the screen.
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.setLayout(width, height)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.context
        // The transparent window background removes the default dialog background, so only the
        // inflated layout draws.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        binding!!.tieToken.addTextChangedListener(FieldTextWatcher(this, 6))

        binding!!.tieToken.setOnEditorActionListener(this)

        // Accept starts disabled; in this class its state changes only through
        // setAcceptButtonEnabled.
        setAcceptButtonEnabled(false)

        binding!!.btnAccepted.setOnClickListener {
            // The context check skips submitToken when the fragment is detached, because its
            // requireContext calls would throw.
            if (context != null) {
                submitToken()
            }
        }

        binding!!.btnDenied.setOnClickListener {
            dismiss()
        }

    }


    fun setAcceptButtonEnabled(enabled: Boolean) {
        binding!!.btnAccepted.isClickable = enabled
        binding!!.btnAccepted.isEnabled = enabled
        ViewUtils.setButtonEnabled(binding!!.btnAccepted, enabled)
    }

    fun getAppPreferenceHelper(): PreferenceStore {
        return appPreferenceHelper
    }

    fun submitToken() {
        val user = getAppPreferenceHelper().user
        val globalId: String
        val userToken: String


        // A missing user gives an empty globalId. userToken is sent unless it equals the empty
        // string, in which case accessToken is sent. For example, userToken "" with accessToken
        // "abc" sends "abc", while a null userToken is not equal to "" and sends "".
        globalId = user?.globalId ?: ""
        userToken = if (getAppPreferenceHelper().userToken == "")
            getAppPreferenceHelper().accessToken ?: ""
        else
            getAppPreferenceHelper().userToken ?: ""




        val tokenNumber = binding!!.tilToken.editText?.text.toString()

        try {
            // When offline, no request is made and an error dialog is shown. Any exception while
            // building or sending the request is logged and shown as an empty error message.
            if (requireContext().isNetworkConnected()) {
                presenterValidateToken.validateToken(
                    ValidateTokenRequest(
                        globalId,
                        userToken,
                        tokenNumber
                    )
                )
            } else {
                showError(requireContext().createErrorMessage())
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(requireContext().createEmptyErrorMessage())
        }
    }


}
