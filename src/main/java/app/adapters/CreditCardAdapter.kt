/*
 * Shows a list of credit cards in a RecyclerView. onCreateViewHolder inflates a row, looks up
 * seven child views, and wraps them in a binding and a CreditCardViewHolder that keeps a link back
 * to this adapter. onBindViewHolder then fills that holder from the card at the same position. The
 * editable flag is read through the holder's link at bind time and decides whether the remove icon
 * and the default marker show. Clicks on the remove icon and on the card both go to a
 * CreditCardClickListener that carries the card.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCreditCardBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import views.ViewFinder

class CreditCardAdapter(
    val creditCards: ArrayList<CreditCard>,
    val context: Context,
    val onClickOpenDialog: CreditCardItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts true and is read on every bind, so a change shows only on rows bound after it, for
     * example after a notify call.
     */
    var editable = true

    /**
     * The row count follows the caller's list directly because the adapter holds that same list,
     * so edits to creditCards need a notify call to appear.
     */
    override fun getItemCount(): Int = this.creditCards.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder either returns a CreditCardViewHolder or
        // throws.
        holder as CreditCardViewHolder
        val card = this.creditCards[position]
        val corporative = holder.corporativeText
        val defaultImage = holder.visaImage
        val removeImage = holder.removeCardImage
        holder.cardLabelText.text = card.label
        holder.numberText.text = card.number
        holder.brandText.text = card.brand

        // holder.adapter is this adapter, passed in onCreateViewHolder. When the list isn't
        // editable, the remove icon is hidden and its layout space collapses.
        if (!holder.adapter.editable) {
            removeImage.visibility = View.GONE
        }

        // Both listeners carry the same card and differ only in their last argument: 0 for the
        // remove icon and 1 for the card view.
        removeImage.setOnClickListener(CreditCardClickListener(holder.adapter, card, 0))
        holder.passCardView.setOnClickListener(CreditCardClickListener(holder.adapter, card, 1))

        // No image load happens when the URL is null or empty: the row then drops its old load (a
        // Picasso without a context has none) and shows the layout's placeholder.
        if (!card.image.isNullOrEmpty()) {
            card.image?.let { url ->
                val flagImage = holder.flagImage
                // Picasso loads the image asynchronously into flagImage and replaces any earlier
                // request on that view.
                Picasso.get().load(url).into(flagImage)
            }
        } else {
            runCatching { Picasso.get().cancelRequest(holder.flagImage) }
            holder.flagImage.setImageResource(R.drawable.row_icon)
        }

        // Throws NullPointerException if defaultCard is null. The marker shows only for the
        // default card in an editable list, and INVISIBLE keeps its space so the row layout
        // doesn't shift.
        if (card.defaultCard!! && holder.adapter.editable) {
            defaultImage.visibility = View.VISIBLE
        } else {
            defaultImage.visibility = View.INVISIBLE
        }

        // isCorporative must also be non-null. GONE here removes the label's space entirely,
        // unlike the marker above.
        if (card.isCorporative!!) {
            corporative.visibility = View.VISIBLE
        } else {
            corporative.visibility = View.GONE
        }

        // Every bound row gets the same two transition names.
        ViewCompat.setTransitionName(holder.brandText, "ivCardBrand")
        ViewCompat.setTransitionName(holder.numberText, "tvNumberCard")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(this.context)
        val view = layoutInflater.inflate(2131558647, parent, false)
        // The inflated root must be a MaterialCardView, or this cast throws ClassCastException.
        val cardView = view as MaterialCardView
        // ID of the child view reported when a lookup fails
        var missingId = 2131362659
        // Each lookup runs only if the one before it succeeded, and missingId moves to the next ID
        // just before that lookup, so it names the first view not found. For example, if the flag
        // image exists but 2131362700 does not, the message reports the resource name of
        // 2131362700.
        val flagImage = ViewFinder.findChildViewById(view, 2131362659) as ImageView?
        if (flagImage != null) {
            missingId = 2131362700
            val removeCardImage = ViewFinder.findChildViewById(view, 2131362700) as ImageView?
            if (removeCardImage != null) {
                missingId = 2131362721
                val visaImage = ViewFinder.findChildViewById(view, 2131362721) as ImageView?
                if (visaImage != null) {
                    missingId = 2131363370
                    val brandText = ViewFinder.findChildViewById(view, 2131363370) as TextView?
                    if (brandText != null) {
                        missingId = 2131363378
                        val cardLabelText = ViewFinder.findChildViewById(view, 2131363378) as TextView?
                        if (cardLabelText != null) {
                            missingId = 2131363390
                            val corporativeText = ViewFinder.findChildViewById(view, 2131363390) as TextView?
                            if (corporativeText != null) {
                                missingId = 2131363547
                                val numberText = ViewFinder.findChildViewById(view, 2131363547) as TextView?
                                if (numberText != null) {
                                    // cardView fills two slots of the binding.
                                    val binding = ItemCreditCardBinding(
                                        cardView, cardView, flagImage, removeCardImage, visaImage,
                                        brandText, cardLabelText, corporativeText, numberText
                                    )
                                    return CreditCardViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into a
        // readable name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
