/*
 * Shows a searchable list of stations: setItems loads the full list into items and filteredItems,
 * ListFilter rebuilds filteredItems from items, and the adapter counts and binds only
 * filteredItems. Each bound row gets click listeners built from this adapter, the row's position
 * and its station.
 */
package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemClickListener
import app.events.DispatchingClickListener
import app.ui.binding.CytaDorCardBinding
import app.ui.helpers.AppUiHelper
import br.com.renvavex.plataformamobc.data.models.CytaDor

class StationAdapter(
  val context: Context,
  val onClickFavoritoAdapter: Function2<Boolean, CytaDor, Any?>,
  val onClickAdapter: Function2<Int, CytaDor, Any?>
): RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
  /**
   * items holds the full list that filtering reads; filteredItems is what the RecyclerView shows.
   */
  val items = ArrayList<CytaDor>()
  val filteredItems = ArrayList<CytaDor>()

  fun setItems(list: ArrayList<CytaDor>) {
    items.clear()
    filteredItems.clear()
    items.addAll(list)
    filteredItems.addAll(list)
    notifyDataSetChanged()
  }

  /**
   * One ListFilter in mode 0 is created per adapter, so every getFilter call returns the same
   * instance.
   */
  private val filter: Filter = ListFilter(this, 0)

  /** A row click: hands the row's position and station to the owner's callback. */
  fun onItemClick(position: Int, station: CytaDor) = onClickAdapter(position, station)

  override fun getFilter(): Filter {
    return filter
  }

  override fun getItemCount(): Int {
    return filteredItems.size
  }

  override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
    (h as ItemViewHolder).binding.apply {
      val station = filteredItems[position]
      h.adapter.apply {
        // position is captured at bind time, so the listener keeps that value until the row is
        // bound again.
        itemLayout.setOnClickListener(ItemClickListener(this, position, station, 1))
        favoriteButton.setOnClickListener(DispatchingClickListener(this, h, station, 6))
      }
      // Visibility is set on every bind because holders are reused across positions.
      placeholderView.visibility = View.GONE
      detailsView.visibility = View.VISIBLE
      statusView.visibility = View.VISIBLE
      AppUiHelper.bindStationItem(h.adapter.context, this, station)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return ItemViewHolder(
      this,
      CytaDorCardBinding.inflate(LayoutInflater.from(context), parent)
    )
  }
}
