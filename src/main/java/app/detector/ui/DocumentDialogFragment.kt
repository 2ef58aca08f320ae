/*
 * Shows one document step in an alert dialog, taking its image, title, subtitle and confirm label
 * from two serializable arguments: a step and an SDK parameter object. onAttach first requires the
 * host to implement ActivityCallbacks. onCreateDialog then inflates and checks the layout, wraps
 * the edited views in a ContentBinding, fills in image and text, applies the optional color
 * configuration and builds the dialog. Confirm clicks and key events go to ClickDispatcher and
 * DialogKeyListener, each given this fragment.
 */
package app.detector.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import app.binding.ContentBinding
import app.cytador.ui.ClickDispatcher
import app.intent.IntentExtras
import app.problems.DialogKeyListener
import app.util2.AppUtils
import ui.PriveToHost as ActivityCallbacks
import com.dorlemex.priveto.input.PriveTo
import com.dorlemex.priveto.input.PriveToStep
import document.views.applyContentColor
import document.views.applyDialogStyle
import document.views.applyPrimaryColor
import document.views.applySecondaryColor
import document.views.loadStepImage
import androidx.viewbinding.ViewBindings

/**
 * A [DialogFragment] that shows a document step popup with an image, a title,
 * a subtitle and a confirm button.
 */
internal class DocumentDialogFragment : DialogFragment() {
    /**
     * Read once, on first access: on API 33 and newer through IntentExtras.getStep, before that
     * through the deprecated getSerializable under ARG_STEP. The trailing !! throws a
     * NullPointerException when arguments are absent or the value is not a PriveToStep, so the
     * fragment must be created with this argument.
     */
    private val stepArg by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (if (Build.VERSION.SDK_INT >= 33) {
            arguments?.let { IntentExtras.getStep(it) as PriveToStep? }
        } else {
            @Suppress("DEPRECATION", "SYNTHETIC_ACCESSOR")
            arguments?.getSerializable("ARG_STEP") as? PriveToStep
        })!!
    }
    /**
     * Same lookup and same failure as stepArg, through IntentExtras.getSdkParam or the
     * ARG_SDK_PARAM key.
     */
    private val detectorArg by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (if (Build.VERSION.SDK_INT >= 33) {
            arguments?.let { IntentExtras.getSdkParam(it) as PriveTo? }
        } else {
            @Suppress("DEPRECATION", "SYNTHETIC_ACCESSOR")
            arguments?.getSerializable("ARG_SDK_PARAM") as? PriveTo
        })!!
    }

    /**
     * Set in onCreateDialog and cleared in onDestroyView; the binding!! uses below rely on the
     * assignment made just before them.
     */
    var binding: ContentBinding? = null
    /**
     * May be null, in which case onCreateDialog skips all color styling.
     */
    private val colorConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { detectorArg.colorConfiguration }
    /**
     * Assigned in onAttach, which the fragment lifecycle runs before onCreateDialog.
     */
    var listener: ActivityCallbacks? = null

    // region Lifecycle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The activity is the dialog's context; without one an IllegalStateException is thrown
        // instead of returning a dialog.
        return activity?.let {
            val view = layoutInflater.inflate(2131558802, null, false)

            // Same failure as a generated view binding when a required child view is missing
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            val button = ViewBindings.findChildViewById<Button>(view, 2131361903) ?: missingView(2131361903)
            // Guideline lookups keep no reference; they only make a layout that lacks one fail
            // early through missingView.
            ViewBindings.findChildViewById<Guideline>(view, 2131362487) ?: missingView(2131362487)
            ViewBindings.findChildViewById<Guideline>(view, 2131362489) ?: missingView(2131362489)
            ViewBindings.findChildViewById<Guideline>(view, 2131362490) ?: missingView(2131362490)
            ViewBindings.findChildViewById<Guideline>(view, 2131362493) ?: missingView(2131362493)
            ViewBindings.findChildViewById<Guideline>(view, 2131362495) ?: missingView(2131362495)
            ViewBindings.findChildViewById<Guideline>(view, 2131362498) ?: missingView(2131362498)
            ViewBindings.findChildViewById<Guideline>(view, 2131362500) ?: missingView(2131362500)
            val ivDocument = ViewBindings.findChildViewById<ImageView>(view, 2131362634) ?: missingView(2131362634)
            val tvDocumentSubtitle = ViewBindings.findChildViewById<TextView>(view, 2131363318) ?: missingView(2131363318)
            val tvDocumentTitle = ViewBindings.findChildViewById<TextView>(view, 2131363319) ?: missingView(2131363319)
            binding = ContentBinding(view as ConstraintLayout, button, ivDocument, tvDocumentSubtitle, tvDocumentTitle)

            /*load image*/
            stepArg.stringIllustration?.let { stringIllustration ->
                AppUtils.loadImageIntoView(stringIllustration, binding!!.imageView as ImageView, ImageLoadErrorLogger)
            }
                ?: ivDocument.loadStepImage(
                    requireContext(),
                    stepArg
                )

            button.apply {
                text = detectorArg.textSettings().run {
                    requireContext().getString(stepConfirmLabel)
                }
                tvDocumentTitle.text = stepArg.getLocalizedLabel(requireContext())
                tvDocumentSubtitle.text = detectorArg.textSettings().run {
                    requireContext().getString(stepSubtitle)
                }

                // Touches are dropped while another window covers the button, so a click only
                // counts when the button is unobscured.
                filterTouchesWhenObscured = true
                setOnClickListener(ClickDispatcher(this@DocumentDialogFragment, 11))
            }

            /*apply configuration*/
            colorConfig?.apply {
                (binding!!.rootLayout as ConstraintLayout).applyDialogStyle(this)
                (binding!!.confirmButton as Button).applyPrimaryColor(this)
                (binding!!.confirmButton as Button).applySecondaryColor(this)
                (binding!!.titleView as TextView).applyContentColor(this)
                (binding!!.subtitleView as TextView).applyContentColor(this)
            }

            // A subtitle carried by the step replaces the default subtitle from the text settings;
            // the default stays only when the step has none.
            stepArg.subtitle?.let { (binding!!.subtitleView as TextView).text = it } ?: run {
                (binding!!.subtitleView as TextView).text = detectorArg.textSettings().run {
                    requireContext().getString(stepSubtitle)
                }
            }

            // Likewise, a step-specific confirm label overrides the one set from the text
            // settings.
            stepArg.confirmLabel?.let { (binding!!.confirmButton as Button).text = it }

            // The transparent window background keeps the platform dialog frame from showing
            // around the styled layout.
            AlertDialog.Builder(it, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setView(binding!!.rootLayout as ConstraintLayout)
                .setCancelable(false)
                .create()
                .also { dialog -> dialog.window?.setBackgroundDrawableResource(android.R.color.transparent) }
                .also { dialog ->
                    dialog.setOnKeyListener(DialogKeyListener(this, 1))
                }
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement ActivityCallbacks fails here with
        // IllegalArgumentException, before any dialog is built.
        listener = context as? ActivityCallbacks?
            ?: throw IllegalArgumentException("Hosting context must implement DialogFragmentListener")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the views are gone the references are dropped; any later binding!! access would
        // throw.
        binding = null
    }

    // endregion


}
