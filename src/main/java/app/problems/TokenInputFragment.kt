/*
 * Shows a token-entry dialog and passes the typed value to a host that implements
 * TokenInputListener. The listener is taken from the host in onAttach and cleared in onDetach. The
 * view binding is built in onCreateView once every required child is found, and it is cleared in
 * onDestroyView. onViewCreated installs TokenDialogClickListener instances that read the binding
 * and the listener back from this fragment, which is why both fields are internal and not private.
 */
package app.problems

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import br.com.renvavex.plataformamobc.R

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import views.ViewFinder
import app.ui.binding.CardBinding
import tokens.TokenInputListener

class TokenInputFragment : DialogFragment() {

    internal var listener: TokenInputListener? = null

    internal var binding: CardBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host context that implements the interface is kept. Otherwise entered tokens go
        // nowhere, but the dialog still dismisses.
        if (context is TokenInputListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_token_input, container, false)

        // Fails like a generated view binding when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Seven children must exist. Only the two buttons and the input go into CardBinding; the
        // other four lookups just make sure the layout has those views.
        val firstButton = ViewFinder.findChildViewById(view, 2131361961) as MaterialButton?
            ?: missingView(2131361961)
        val secondButton = ViewFinder.findChildViewById(view, 2131361977) as MaterialButton?
            ?: missingView(2131361977)
        val tokenInput = ViewFinder.findChildViewById(view, 2131362340) as TextInputEditText?
            ?: missingView(2131362340)
        ViewFinder.findChildViewById(view, 2131362650) as ImageView?
            ?: missingView(2131362650)
        ViewFinder.findChildViewById(view, 2131362661) as AppCompatImageView?
            ?: missingView(2131362661)
        ViewFinder.findChildViewById(view, 2131363216) as TextInputLayout?
            ?: missingView(2131363216)
        ViewFinder.findChildViewById(view, 2131363500) as TextView?
            ?: missingView(2131363500)

        val rootLayout = view as ConstraintLayout
        binding = CardBinding(rootLayout, firstButton, secondButton, tokenInput)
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

        // Action 0 on header reads the text of body, hands it to onTokenEntered and dismisses.
        // Action 1 on root dismisses without reporting anything.
        with (binding!!) {

            (header as View).setOnClickListener(TokenDialogClickListener(this@TokenInputFragment, 0))

            root.setOnClickListener(TokenDialogClickListener(this@TokenInputFragment, 1))

        }

    }
}
