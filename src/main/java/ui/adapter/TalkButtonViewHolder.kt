package ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.adapters.MultiViewAdapter
import app.ui.binding.ItemTalkButtonBinding

import com.google.android.material.button.MaterialButton

class TalkButtonViewHolder(val listener: MultiViewAdapter?, itemView: ItemTalkButtonBinding) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    /**
     * Throws ClassCastException unless the root is a ConstraintLayout and btnTalk is a
     * MaterialButton.
     */
    val talkButton: MaterialButton = itemView.btnTalk as MaterialButton
}
