/*
 * Handles a click on one inbox row: only kind 0 does anything, passing the row's item view and its
 * message to the onItemClick callback held by the fragment.
 */
package app.adapters

import android.view.View
import br.com.renvavex.plataformamobc.data.models.InboxMessage

class MessageClickListener (
    val adapter: InboxMessagesFragment,
    val holder: InboxMessageViewHolder,
    val message: InboxMessage,
    val kind: Int
) : View.OnClickListener
{
    override fun onClick(view: View?) {
        when(kind){
            0 -> {
                adapter.onItemClick.onItemClick(holder.itemView, message)
            }
            else -> {
                // the handler has no action for this kind of click
            }
        }

    }

}
