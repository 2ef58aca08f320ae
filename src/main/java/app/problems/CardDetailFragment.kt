/*
 * Shows one credit card in a dialog, with its number, a title and a brand image taken from the
 * fragment arguments "card", "title" and "resultCode". `onCreateView` builds a `ContentBinding`
 * from required child views, and `onViewCreated` fills it and attaches click handlers to its two
 * buttons. The binding exists only from `onCreateView` to `onDestroyView`, so each `binding!!`
 * assumes the view is alive. The listener is taken from the attaching context and cleared on
 * detach.
 */
package app.problems

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.animation.ClickDispatcher
import app.binding.ContentBinding
import app.events.DispatchingClickListener
import br.com.renvavex.plataformamobc.data.models.CreditCard
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBindings
import app.adapters.CreditCardItemListener as CardDetailListener

class CardDetailFragment : DialogFragment() {

    var binding: ContentBinding? = null

    var listener: CardDetailListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is set only when the host context implements the card listener type, and
        // otherwise it stays null.
        if (context is CardDetailListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558587, container, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Required child views are looked up in order; the first missing one aborts inflation
        val firstButton = ViewBindings.findChildViewById(view, 2131361976) as MaterialButton?
            ?: throw missingView(2131361976)
        val secondButton = ViewBindings.findChildViewById(view, 2131361995) as MaterialButton?
            ?: throw missingView(2131361995)
        val brandImage = ViewBindings.findChildViewById(view, 2131362650) as ImageView?
            ?: throw missingView(2131362650)
        // This view is only checked to exist and is not kept in the binding.
        ViewBindings.findChildViewById(view, 2131363207) as TextView? ?: throw missingView(2131363207)
        val firstTextView = ViewBindings.findChildViewById(view, 2131363500) as TextView?
            ?: throw missingView(2131363500)
        val secondTextView = ViewBindings.findChildViewById(view, 2131363547) as TextView?
            ?: throw missingView(2131363547)

        // The layout root must be a `ConstraintLayout`, or this cast throws.
        val root = view as ConstraintLayout
        binding = ContentBinding(root, firstButton, secondButton, brandImage, firstTextView, secondTextView)
        return root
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

        // With no arguments all three values are null, and a missing "resultCode" key gives -1.
        val creditCard = arguments?.getParcelable<CreditCard>("card")
        val title = arguments?.getString("title")
        val resultCode = arguments?.getInt("resultCode", -1)

        (binding!!.recyclerView as TextView).text = creditCard?.number
        (binding!!.titleView as TextView).text = title

        val imageFilename = creditCard?.image

        // Load the card brand image
        if (!imageFilename.isNullOrEmpty() && context != null) {
            val ivCardBrand = binding!!.imageView as ImageView
            android.support.v4.media.session.SharedOutlines.checkedImageLoad(ivCardBrand, "imageView", imageFilename, "url", imageFilename).into(ivCardBrand)
        }

        (binding!!.cardView as MaterialButton).setOnClickListener(DispatchingClickListener(creditCard, resultCode, this, 5))
        (binding!!.rootLayout as MaterialButton).setOnClickListener(ClickDispatcher(this,16))
    }
}
