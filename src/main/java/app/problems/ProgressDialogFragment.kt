/*
 * Full-screen, transparent progress dialog that shows a message and an action button. onCreate
 * reads the message from the arguments, and onViewCreated writes it into the text view.
 * onCreateView checks that the layout has every view it needs and keeps the binding. onStart
 * stretches the dialog window over the whole screen, and the button's click is sent through
 * ClickDispatcher with this fragment.
 */
package app.problems

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.animation.ClickDispatcher
import app.ui.binding.FragmentProgressBarBinding
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBindings

class ProgressDialogFragment : DialogFragment() {

    /**
     * Stays empty when no arguments are set; shown in the message view in onViewCreated.
     */
    private var message : String? = ""

    private var binding: FragmentProgressBarBinding? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The dialog!! throws if the fragment has no dialog at this point.
        dialog!!.window?.attributes?.windowAnimations = R.style.AppTheme_Slide
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) message = requireArguments().getString("")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_progress_bar, container, false)

        // Tracks the id of the view being looked up, for the error message
        var id = R.id.action_button
        // Required views are checked one after another; only the root and the message TextView go
        // into the binding, and the others only have to exist.
        if (ViewBindings.findChildViewById(view, id) as MaterialButton? != null) {
            id = 2131362717
            if (ViewBindings.findChildViewById(view, id) as AppCompatImageView? != null) {
                id = 2131362945
                if (ViewBindings.findChildViewById(view, id) as ProgressBar? != null) {
                    id = 2131363021
                    if (ViewBindings.findChildViewById(view, id) as ConstraintLayout? != null) {
                        val layout = view as ConstraintLayout
                        val content = ViewBindings.findChildViewById(view, 2131363643) as TextView?
                        if (content != null) {
                            binding = FragmentProgressBarBinding(layout, content)

                            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

                            // Returns the root that was just bound, so onViewCreated can unwrap
                            // binding.
                            return binding!!.root
                        }
                        // Reached only when the message view is missing, so the exception names
                        // that view.
                        id = 2131363643
                    }
                }
            }
        }

        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        val d = dialog

        if (d != null) {

            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT

            // Both sizes are MATCH_PARENT, so the dialog window fills the screen. The window!!
            // throws if a dialog exists without a window.
            d.window!!.setLayout(width, height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.context

        // A transparent window background means only the layout's own drawing is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val bind = binding!!

        // A null message leaves the text view empty.
        bind.tvProgressMessage.text = message

        (view.findViewById<View>(R.id.action_button) as Button).setOnClickListener(ClickDispatcher(this, 20))
    }

}
