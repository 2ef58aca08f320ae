package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.R

/**
 * The views of the station bike trip detail (activity_detail_historic_bike): the bike icon, the
 * route's map, origin and destination, time, price, bike, the rating bar and the loading overlay.
 */
class DetailHistoricBikeBinding(
    val root: ConstraintLayout,
    val backButton: ImageButton,
    val iconImage: ImageView,
    val mapImage: ImageView,
    val originText: TextView,
    val destinationText: TextView,
    val destinationDateText: TextView,
    val timeText: TextView,
    val priceText: TextView,
    val bikeNumberText: TextView,
    val ratingBar: RatingBar,
    val appBarBinding: LoadingBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DetailHistoricBikeBinding {
            val view = inflater.inflate(R.layout.activity_detail_historic_bike, null, false)
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DetailHistoricBikeBinding(
                view as ConstraintLayout,
                find(R.id.bt_trip_back), find(R.id.iv_trip_icon), find(R.id.iv_trip_map),
                find(R.id.tv_trip_origin), find(R.id.tv_trip_destination), find(R.id.tv_trip_destination_date),
                find(R.id.tv_trip_usage_time), find(R.id.tv_trip_price), find(R.id.tv_trip_bike),
                find(R.id.rb_trip_rating), LoadingBinding.bind(find(R.id.trip_loading))
            )
        }
    }
}
