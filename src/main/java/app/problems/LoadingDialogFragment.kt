/*
 * Shows a full-screen dialog with a transparent background and no title. Its layout holds a
 * button, an image button, and three more views that are only checked to exist. `onCreateView`
 * builds a `CardBinding` from the two buttons. `onViewCreated` gives each button a
 * `LoadingDialogClickListener` for this fragment, with selector 0 for the button and 1 for the
 * image button. The binding is cleared in `onDestroyView`, so `binding!!` is valid only while the
 * view exists.
 */
package app.problems

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.ui.binding.CardBinding
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBindings

class LoadingDialogFragment : DialogFragment() {
    var binding: CardBinding? = null

    @SuppressLint("ResourceType")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // `dialog!!` requires the fragment to be shown as a dialog when the activity is created.
        dialog!!.window?.attributes?.windowAnimations = 2132017473
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558581, container, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Required child views are looked up in order; the first missing one aborts inflation
        val button = ViewBindings.findChildViewById(view, 2131361959) as MaterialButton?
            ?: throw missingView(2131361959)
        val imageButton = ViewBindings.findChildViewById(view, 2131362639) as ImageButton?
            ?: throw missingView(2131362639)
        // This view, like those at 369 and 370, is only checked to exist and is not stored in the
        // binding.
        ViewBindings.findChildViewById(view, 2131362717) as ImageView? ?: throw missingView(2131362717)
        ViewBindings.findChildViewById(view, 2131362945) as ProgressBar? ?: throw missingView(2131362945)
        ViewBindings.findChildViewById(view, 2131363021) as ConstraintLayout? ?: throw missingView(2131363021)

        binding = CardBinding(view as ConstraintLayout, button, imageButton)
        // Removing the title bar has to be requested before the dialog's content is set, and the
        // returned view is only installed as that content after `onCreateView` returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return binding!!.root as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Widens the window to full screen once the dialog has started. `window!!` assumes it has
        // a window by then.
        dialog?.let { it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }

    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.context
        // The transparent window background lets only the layout's own drawing show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        (binding!!.header as MaterialButton).setOnClickListener(LoadingDialogClickListener(this, 0))
        (binding!!.body as ImageButton).setOnClickListener(LoadingDialogClickListener(this, 1))
    }
}
