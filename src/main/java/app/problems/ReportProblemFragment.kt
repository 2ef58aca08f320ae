/*
 * Popup dialog where the user types a problem description and then confirms or cancels. It keeps
 * the host as listener while attached and keeps the binding while the view exists. Both are public
 * because ReportClickListener reads them when a button is clicked. onCreateView requires five
 * views and keeps two buttons and the text field. onViewCreated wires the button stored as header
 * to mode 0 and the cancel button to mode 1.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.ui.binding.CardBinding
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import app.report.ReportProblemsListener
import androidx.viewbinding.ViewBindings

class ReportProblemFragment : DialogFragment() {

    /**
     * Set in onAttach only when the host implements ReportProblemsListener and cleared in
     * onDetach; ReportClickListener casts it to ReportProblemsActivity.
     */
    var listener: ReportProblemsListener? = null

    /**
     * Non-null only between onCreateView and onDestroyView; ReportClickListener unwraps it when a
     * button is clicked.
     */
    var binding: CardBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ReportProblemsListener) listener = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_popup, container, false)

        // Tracks the id of the view being looked up, for the error message
        var id = 2131361976
        // id holds the view being looked up at each step, so a failed lookup leaves that id for
        // the exception below.
        val cancelButton = ViewBindings.findChildViewById(view, id) as MaterialButton?
        if (cancelButton != null) {
            id = 2131361995
            val header = ViewBindings.findChildViewById(view, id) as MaterialButton?
            if (header != null) {
                id = 2131362340
                val body = ViewBindings.findChildViewById(view, id) as EditText?
                if (body != null) {
                    id = 2131362650
                    // This view and the next one are only checked for presence and are not kept in
                    // the binding.
                    if (ViewBindings.findChildViewById(view, id) as ImageView? != null) {
                        id = 2131363500
                        if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                            val root = view as ConstraintLayout
                            binding = CardBinding(root, cancelButton, header, body)
                            return root
                        }
                    }
                }
            }
        }

        // Reached only when a required view is missing; the message names it.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        // Cleared before super.onDetach, so a later click skips sending.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bind = binding!!

        (bind.header as MaterialButton).setOnClickListener(ReportClickListener(this, 0))
        (bind.cancelButton as MaterialButton).setOnClickListener(ReportClickListener(this, 1))
    }
}
