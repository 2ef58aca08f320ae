package ui.adapter

import android.widget.CompoundButton
import app.adapters.MultiViewAdapter
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity

class CheckChangeListener(
  val owner: MultiViewAdapter, val holder: ProblemViewHolder, val item: Item):
  CompoundButton.OnCheckedChangeListener {

  /**
   * Checking passes the row to onItemClick. Unchecking removes the item, refreshes hasItems and
   * the advance button. Both paths set isCheck last.
   */
  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    // Throws ClassCastException unless the adapter's listener is a ReportProblemsActivity.
    with(owner.listener as ReportProblemsActivity) {
      val view = holder.itemView
      if (isChecked) {
        onItemClick(view , item)
        item.isCheck = isChecked
        return
      }
      // Unchecked: drop the item from the selection
      selectedItems.remove(item)
      hasItems.set(selectedItems.isNotEmpty())
      updateAdvanceButton()
      item.isCheck = isChecked
    }
  }
}
