/*
 * Shows a loading popup driven by a DocumentViewModel that is shared with the hosting activity.
 * onCreateDialog inflates and checks the layout, wraps its views in a BikeTypeBinding, and
 * subscribes LoadingStateHandler instances to the model's reset, loading, validation,
 * cancel-visibility and error streams. It also turns confirm and cancel clicks into events on the
 * model. Then the optional color configuration styles the views, and onStart sizes the shown
 * dialog to 80% of the screen width.
 */
package app.detector.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import app.bikes.binding.BikeTypeBinding
import viewmodel.DocumentViewModel as PriveToViewModel
import app.history.pager.LiveDataObserverAdapter
import app.intent.IntentExtras
import androidx.lifecycle.ViewModelLazy
import com.dorlemex.priveto.input.PriveTo
import document.views.applyContentColor
import document.views.applyDialogStyle
import document.views.applyPrimaryColor
import document.views.applySecondaryColor
import document.views.parseColorOrDefault
import androidx.viewbinding.ViewBindings

/**
 * A [DialogFragment] that shows a loading popup driven by the [PriveToViewModel] state.
 */
class LoadingDialogFragment : DialogFragment() {
    // View model scoped to the hosting activity
    private val viewModelDelegate = ViewModelLazy(
        PriveToViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )
    /**
     * Created in onCreateDialog and cleared in onDestroyView.
     */
    var binding: BikeTypeBinding? = null
    /**
     * Read once from the arguments: through IntentExtras.getSdkParam on API 33 and newer, under
     * ARG_SDK_PARAM before that. The !! throws a NullPointerException if the value is missing or
     * of another type.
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
     * Null means onCreateDialog applies no styling.
     */
    private val colorConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { detectorArg.colorConfiguration }

    // region Lifecycle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An activity is required as the dialog context; without one an IllegalStateException is
        // thrown.
        return activity?.let {
            val view = layoutInflater.inflate(2131558801, null, false)

            // Same failure as a generated view binding when a required child view is missing
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            val cancelText = ViewBindings.findChildViewById<TextView>(view, 2131361902) ?: missingView(2131361902)
            val button = ViewBindings.findChildViewById<Button>(view, 2131361904) ?: missingView(2131361904)
            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            val layout = view as ConstraintLayout
            // Guidelines are only checked for presence; a missing one fails with its resource
            // name.
            ViewBindings.findChildViewById<Guideline>(view, 2131362468) ?: missingView(2131362468)
            ViewBindings.findChildViewById<Guideline>(view, 2131362477) ?: missingView(2131362477)
            ViewBindings.findChildViewById<Guideline>(view, 2131362494) ?: missingView(2131362494)
            ViewBindings.findChildViewById<Guideline>(view, 2131362500) ?: missingView(2131362500)
            val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131362536) ?: missingView(2131362536)
            val bar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362946) ?: missingView(2131362946)
            val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363324) ?: missingView(2131363324)
            val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363328) ?: missingView(2131363328)
            binding = BikeTypeBinding(layout, cancelText, button, layout, imageView, bar, firstText, secondText)

            // Reading value creates or fetches the activity-scoped model, so this dialog sees the
            // activity's instance. The fragment itself is the lifecycle owner, so each observer is
            // active while the fragment is at least started and is removed when it is destroyed.
            // Each LoadingStateHandler gets this fragment and its own number.
            viewModelDelegate.value.resetEvent.observe(this, LiveDataObserverAdapter(LoadingStateHandler(this, 1)))
            viewModelDelegate.value.isLoading.observe(this, LiveDataObserverAdapter(LoadingStateHandler(this, 2)))
            viewModelDelegate.value.isLivenessValidating.observe(this, LiveDataObserverAdapter(LoadingStateHandler(this, 3)))
            viewModelDelegate.value.isSelfieValidating.observe(this, LiveDataObserverAdapter(LoadingStateHandler(this, 4)))
            viewModelDelegate.value.isNfcValidating.observe(this, LiveDataObserverAdapter(LoadingStateHandler(this, 5)))
            viewModelDelegate.value.isValidating.observe(this, LiveDataObserverAdapter(LoadingStateHandler(this, 6)))
            viewModelDelegate.value.isValidating.observe(this, LiveDataObserverAdapter(LoadingStateHandler(this, 7)))
            viewModelDelegate.value.isCancelHidden.observe(this, LiveDataObserverAdapter(LoadingStateHandler(this, 8)))
            viewModelDelegate.value.networkError.observe(this, LiveDataObserverAdapter(LoadingStateHandler(this, 9)))
            viewModelDelegate.value.middlewareError.observe(this, LiveDataObserverAdapter(LoadingStateHandler(this, 0)))
            // Each emitted title is passed to the function returned by titleObserver().
            viewModelDelegate.value.titlePopUpMessage.observe(this) { titleObserver()(it) }

            (binding!!.confirmButton as Button).setOnClickListener {
                // The click carries no data: a null value is set on confirmClick, so only the
                // emission signals it. Click listeners run on the main thread, as setValue
                // requires.
                viewModelDelegate.value.confirmClick.setValue(null)
            }

            binding!!.cancelView.setOnClickListener {
                // Cancel clicks are reported the same way, as a null on cancelClick.
                with(viewModelDelegate.value.cancelClick) { setValue(null) }
            }

            /*apply configuration*/
            colorConfig?.apply {
                (binding!!.rootLayout as ConstraintLayout).applyDialogStyle(this)
                val progressBar = binding!!.progressBar as ProgressBar
                // Tinting happens only when a primary color is configured; the parsed value
                // becomes a single-color indeterminate tint.
                primaryColor?.let { color ->
                    // Errors while applying the tint are ignored
                    try {
                        progressBar.indeterminateTintList = ColorStateList.valueOf(color.parseColorOrDefault())
                    } catch (e: Exception) {
                    }
                }
                (binding!!.titleView as TextView).applyContentColor(this)
                (binding!!.subtitleView as TextView).applyContentColor(this)
                (binding!!.confirmButton as Button).applyPrimaryColor(this)
                (binding!!.confirmButton as Button).applySecondaryColor(this)
                binding!!.cancelView.applyContentColor(this)
            }

            // The transparent background hides the platform dialog frame around the styled layout.
            AlertDialog.Builder(it, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setView(binding!!.rootLayout as ConstraintLayout)
                .setCancelable(false)
                .create()
                .apply { window?.setBackgroundDrawableResource(android.R.color.transparent) }
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; later binding!! access would throw.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // This runs after super.onStart(), which shows the dialog, so the window exists. The width
        // is the screen width times 0.80, truncated: 1080 px gives 864. The height wraps the
        // content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.80).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // endregion


}
