/*
 * Holds the single talk button of its row and the adapter as an optional listener, for code that
 * binds the button's click.
 */
package ui.adapter

import androidx.recyclerview.widget.RecyclerView

import app.adapters.MultiViewAdapter
import app.ui.binding.ItemTalkButtonBinding

import com.google.android.material.button.MaterialButton

class TalkButtonViewHolder(val listener: MultiViewAdapter?, itemView: ItemTalkButtonBinding) :
    RecyclerView.ViewHolder(itemView.root) {
    val talkButton: MaterialButton = itemView.btnTalk
}
