/*
 * Shows the stored user's legal agreement in a full-screen dialog with a transparent background,
 * with accept and deny buttons. onCreateView binds the views, builds the preference store and
 * presenter, fills the texts and sets the accept button state. onViewCreated then wires both
 * buttons, and the presenter reports back through showError and showLoading. The binding lives
 * only from onCreateView to onDestroyView, and every binding!! access assumes that window.
 */
package app.problems

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import account.AcceptedTermView
import f2.di.AppComponentBuilder
import registration.RegistrationInteractor
import modules.ActivityModule
import app.json.types.PreferenceStore
import app.presenter.ActionClickListener
import app.presenter.CheckedChangeHandler
import app.presenter.RequestPresenter
import app.ui.binding.ScanPanelBinding
import app.ui.helpers.AppUiHelper
import app.utils.ViewUtils
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox

class TermsDialogFragment : DialogFragment(), AcceptedTermView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    var binding: ScanPanelBinding? = null

    /**
     * Set to true in onCreateView when the term has no acceptance label; updateAcceptButton must
     * run after any change for the button to follow.
     */
    var accepted = false
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenterAcceptedTerm: RequestPresenter

    /**
     * Keeps clickable, enabled and the ViewUtils styling in step with accepted.
     */
    fun updateAcceptButton() {
        if (accepted) {
            (binding!!.actionButton as MaterialButton).run {
                isClickable = true
                isEnabled = true
                ViewUtils.setButtonEnabled(this, true)
            }
        } else {
            (binding!!.actionButton as MaterialButton).run {
                isClickable = false
                isEnabled = false
                ViewUtils.setButtonEnabled(this, false)
            }
        }
    }

    override fun showError(error: ErrorMessage) {
        // Skipped when the fragment is detached, because requireActivity would throw.
        if (isAdded) {
            AppUiHelper.createDefaultErrorDialog(requireActivity(), error).show()
        }
    }

    override fun showLoading(loading: Boolean) = showProgress(loading)

    fun showProgress(show: Boolean) {
        if (isAdded) {
            // Any exception from the cast or the visibility change is swallowed, so the progress
            // bar simply keeps its current state.
            try {
                if (show) {
                    (binding!!.panelBinding as ProgressBar).visibility = View.VISIBLE
                } else {
                    (binding!!.panelBinding as ProgressBar).visibility = View.GONE
                }
            } catch (_: Exception) {
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = 2132017473
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(2131558590, parent, false)
        // Binds the layout's views; on failure reports the id of the first one missing.
        var missingId = 2131361959
        // Lookups run in a fixed order and stop at the first null. Three of the views are only
        // checked for presence and are not passed to ScanPanelBinding.
        binding = run lookup@{
            val acceptButton = ViewBindings.findChildViewById(view, missingId) as MaterialButton?
                ?: return@lookup null
            missingId = 2131361965
            val denyButton = ViewBindings.findChildViewById(view, missingId) as MaterialButton?
                ?: return@lookup null
            missingId = 2131362063
            val agreementCheckBox = ViewBindings.findChildViewById(view, missingId) as MaterialCheckBox?
                ?: return@lookup null
            missingId = 2131362091
            val checkBoxLayout = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout?
                ?: return@lookup null
            missingId = 2131362717
            if (ViewBindings.findChildViewById(view, missingId) as ImageView? == null) return@lookup null
            missingId = 2131362984
            val progressBar = ViewBindings.findChildViewById(view, missingId) as ProgressBar?
                ?: return@lookup null
            missingId = 2131363021
            if (ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? == null) return@lookup null
            // The inflated view itself becomes the binding root, so the layout's top view must be
            // a ConstraintLayout.
            val rootLayout = view as ConstraintLayout
            missingId = 2131363340
            if (ViewBindings.findChildViewById(view, missingId) as TextView? == null) return@lookup null
            missingId = 2131363368
            val descriptionText = ViewBindings.findChildViewById(view, missingId) as TextView?
                ?: return@lookup null
            missingId = 2131363527
            val linkText = ViewBindings.findChildViewById(view, missingId) as TextView?
                ?: return@lookup null
            missingId = 2131363655
            val titleView = ViewBindings.findChildViewById(view, missingId) as TextView?
                ?: return@lookup null
            ScanPanelBinding(
                rootLayout,
                acceptButton,
                denyButton,
                agreementCheckBox,
                checkBoxLayout,
                progressBar,
                descriptionText,
                linkText,
                titleView
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )

        // A new component is built on every view creation from an ActivityModule on this
        // fragment's context. The preference store and the presenter's preferences both come from
        // provideContext.
        val builder = AppComponentBuilder()
        builder.appModule = ActivityModule(this.context)
        val component = builder.build()
        this.appPreferenceHelper = component.provideContext()
        this.presenterAcceptedTerm = RequestPresenter(0)
        // Replaces the presenter assigned just above. It gets this fragment as its view, so its
        // showError and showLoading calls land here.
        val presenter = RequestPresenter(RegistrationInteractor(1))
        presenter.preferences = component.provideContext()
        this.presenterAcceptedTerm = presenter
        presenter.view = this
        presenterAcceptedTerm.context = requireContext()
        // Applies the current accepted value, false on a fresh fragment, before the term is read.
        updateAcceptButton()

        // A missing user or agreement leaves every text empty through the ?: fallbacks.
        val user = appPreferenceHelper.getUser()
        val term = user?.legalAgreement
        (binding!!.scannerView as TextView).text = term?.title ?: ""
        binding!!.titleText.text = term?.subtitle ?: ""
        binding!!.subtitleText.text = term?.urlText ?: ""
        (binding!!.actionButton as MaterialButton).text = term?.buttonAccepted ?: ""
        (binding!!.contentGroup as MaterialButton).text = term?.buttonDenied ?: ""

        // Tapping the link text hands the term, which may be null, to ActionClickListener with
        // code 13.
        binding!!.subtitleText.setOnClickListener(ActionClickListener(13, this, term))

        // A null or empty label hides the checkbox row and enables accepting at once. Otherwise
        // the checkbox shows the label. The checkbox listener is attached in both cases.
        if (term?.acceptedLabel.isNullOrEmpty()) {
            (binding!!.footerGroup as ConstraintLayout).visibility = View.GONE
            accepted = true
            updateAcceptButton()
        } else {
            (binding!!.footerGroup as ConstraintLayout).visibility = View.VISIBLE
            (binding!!.statusView as MaterialCheckBox).text = term?.acceptedLabel
        }

        (binding!!.statusView as MaterialCheckBox).setOnCheckedChangeListener(
            CheckedChangeHandler(
                this, 3
            )
        )

        // requestFeature has to run before the dialog's content is set, and DialogFragment sets it
        // only after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return binding!!.root as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references, so any binding!! use after this throws.
        binding = null
    }

    /**
     * Stretches the window to fill the screen each time the dialog starts; does nothing when there
     * is no dialog.
     */
    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.context
        // actionButton, which shows the accepted text, gets AcceptTermClickListener code 0, and
        // contentGroup, which shows the denied text, gets code 1.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        (binding!!.actionButton as MaterialButton).setOnClickListener(
            AcceptTermClickListener(
                this,
                0
            )
        )
        (binding!!.contentGroup as MaterialButton).setOnClickListener(
            AcceptTermClickListener(
                this,
                1
            )
        )
    }
}
