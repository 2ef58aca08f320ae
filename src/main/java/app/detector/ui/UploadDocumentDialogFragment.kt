/*
 * Shows a dialog that asks the user to upload the document for one step. The step and the detector
 * settings come from the fragment arguments. onCreateDialog inflates the layout, checks that every
 * required view is there, and builds the binding. It then fills in the title and image from the
 * step and applies the optional colour configuration. onStart sizes the window and onDestroyView
 * drops the binding.
 */
package app.detector.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import app.ui.widgets.ActivityStatusBlockBinding
import androidx.viewbinding.ViewBindings
import document.views.applyContentColor
import document.views.applyDialogStyle
import document.views.applyPrimaryColor
import document.views.applySecondaryColor
import document.views.loadStepImage

class UploadDocumentDialogFragment : DialogFragment() {

    /**
     * Set in onCreateDialog and cleared in onDestroyView; the apply blocks below use it with !!.
     */
    private var binding: ActivityStatusBlockBinding? = null

    /**
     * The arguments are read on first access, and that access throws if the argument is missing,
     * so the first use in onCreateDialog is where a missing step fails.
     */
    private val stepLazy = lazy { stepArg() }
    private val detectorLazy = lazy { detectorArg() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        // Inflated with no parent, so the root's layout params are not applied until the
        // AlertDialog attaches it.
        val view = layoutInflater.inflate(2131558804, null, false)

        // Fails with the resource name of the first required view that is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws with the view's resource name if the view is absent; the six
        // guidelines are checked but never kept.
        val cancelView = ViewBindings.findChildViewById(view, 2131361901) as TextView? ?: missingView(2131361901)
        val uploadButton = ViewBindings.findChildViewById(view, 2131361907) as Button? ?: missingView(2131361907)
        ViewBindings.findChildViewById(view, 2131362487) as Guideline? ?: missingView(2131362487)
        ViewBindings.findChildViewById(view, 2131362490) as Guideline? ?: missingView(2131362490)
        ViewBindings.findChildViewById(view, 2131362493) as Guideline? ?: missingView(2131362493)
        ViewBindings.findChildViewById(view, 2131362495) as Guideline? ?: missingView(2131362495)
        ViewBindings.findChildViewById(view, 2131362498) as Guideline? ?: missingView(2131362498)
        ViewBindings.findChildViewById(view, 2131362500) as Guideline? ?: missingView(2131362500)
        val documentImage = ViewBindings.findChildViewById(view, 2131362634) as ImageView? ?: missingView(2131362634)
        val subTitleView = ViewBindings.findChildViewById(view, 2131363329) as TextView? ?: missingView(2131363329)
        val titleView = ViewBindings.findChildViewById(view, 2131363330) as TextView? ?: missingView(2131363330)

        binding = ActivityStatusBlockBinding(
            view as ConstraintLayout, cancelView, uploadButton, documentImage, subTitleView, titleView
        )
        titleView.text = stepLazy.value.getLocalizedLabel(requireContext())
        binding!!.apply {
            (ivDocument as ImageView).loadStepImage(requireContext(), stepLazy.value)
            // With no colour configuration every styling call is skipped and the layout's own
            // colours stay.
            val configuration = detectorLazy.value.colorConfiguration
            if (configuration != null) {
                (root as ConstraintLayout).applyDialogStyle(configuration)
                (tvUploadDocumentTitle as TextView).applyContentColor(configuration)
                (tvUploadDocumentSubTitle as TextView).applyContentColor(configuration)
                val uploadDocumentButton = button as Button
                uploadDocumentButton.applyPrimaryColor(configuration)
                uploadDocumentButton.applySecondaryColor(configuration)
                (bCancel as TextView).applyContentColor(configuration)
            }
        }
        // setCancelable(false) means a back press or an outside tap does not dismiss the dialog,
        // so only the views inside it can close it.
        return AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)
            .setView(binding!!.root as ConstraintLayout)
            .setCancelable(false)
            .create().apply {
                // The transparent window background lets the root view's own background, styled by
                // applyDialogStyle, set the visible shape.
                window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Width is 90% of the screen, truncated; for example 1080 px gives 972 px. Height wraps
        // the content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
