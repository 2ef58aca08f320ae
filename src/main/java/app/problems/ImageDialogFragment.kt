/*
 * Shows an image dialog with a text field and passes the result to a host that implements
 * ImageDialogListener. onAttach picks up the listener, and onCreateView inflates the layout,
 * checks that the required children exist and stores them in a binding. onViewCreated then wires
 * three views to ImageDialogClickListener instances, which read both fields back through this
 * fragment. The binding is held from onCreateView to onDestroyView, and the listener from onAttach
 * to onDetach; both are null outside those spans.
 */
package app.problems

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import br.com.renvavex.plataformamobc.R

import com.google.android.material.button.MaterialButton

import views.ViewFinder
import app.ixmevex.confirm.ImageDialogListener
import app.ui.binding.ImageDialogBinding

class ImageDialogFragment : DialogFragment() {

    /**
     * Stays null when the host does not implement ImageDialogListener. The click listener calls it
     * with ?., so confirm and cancel still dismiss the dialog.
     */
    internal var listener: ImageDialogListener? = null


    internal var binding: ImageDialogBinding? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ImageDialogListener) {
            listener = context
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_image, container, false)

        // Fails like a generated view binding when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup either yields a typed view or throws through missingView. Two of the six
        // results are only checked and never kept in the binding.
        val firstButton = ViewFinder.findChildViewById(view, 2131361976) as MaterialButton?
            ?: missingView(2131361976)
        val secondButton = ViewFinder.findChildViewById(view, 2131361995) as MaterialButton?
            ?: missingView(2131361995)
        val textInput = ViewFinder.findChildViewById(view, 2131362340) as EditText?
            ?: missingView(2131362340)
        ViewFinder.findChildViewById(view, 2131362650) as ImageView?
            ?: missingView(2131362650)
        val imageView = ViewFinder.findChildViewById(view, 2131362661) as AppCompatImageView?
            ?: missingView(2131362661)
        ViewFinder.findChildViewById(view, 2131363500) as TextView?
            ?: missingView(2131363500)

        val rootLayout = view as ConstraintLayout
        binding = ImageDialogBinding(rootLayout, firstButton, secondButton, textInput, imageView)
        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Action codes: 0 on the image opens ImageBUActivity and leaves the dialog open, 1 on
        // confirm sends the field text and dismisses, and 2 on close cancels and dismisses.
        with(binding!!) {


            imageView.setOnClickListener(ImageDialogClickListener(this@ImageDialogFragment, 0))

            confirmButton.setOnClickListener(ImageDialogClickListener(this@ImageDialogFragment, 1))

            closeButton.setOnClickListener(ImageDialogClickListener(this@ImageDialogFragment, 2))

        }

    }


}
