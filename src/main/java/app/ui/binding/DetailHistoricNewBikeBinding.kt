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
 * The views of the bike trip detail (activity_detail_historic_new_bike): the route's map, origin
 * and destination, times, distance, CO2, price, bike, the rating bar and the loading overlay.
 */
class DetailHistoricNewBikeBinding(
    val root: ConstraintLayout,
    val backButton: ImageButton,
    val mapImage: ImageView,
    val originText: TextView,
    val originDateText: TextView,
    val destinationAddressText: TextView,
    val destinationDateText: TextView,
    val usageTimeText: TextView,
    val distanceContainer: View,
    val distanceText: TextView,
    val co2Text: TextView,
    val idText: TextView,
    val priceText: TextView,
    val bikeNumberText: TextView,
    val ratingBar: RatingBar,
    val appBar: LoadingBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DetailHistoricNewBikeBinding {
            val view = inflater.inflate(R.layout.activity_detail_historic_new_bike, null, false)
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DetailHistoricNewBikeBinding(
                view as ConstraintLayout,
                find(R.id.bt_trip_back), find(R.id.iv_trip_map),
                find(R.id.tv_trip_origin), find(R.id.tv_trip_origin_date),
                find(R.id.tv_trip_destination), find(R.id.tv_trip_destination_date),
                find(R.id.tv_trip_usage_time), find(R.id.ll_trip_distance), find(R.id.tv_trip_distance),
                find(R.id.tv_trip_co2), find(R.id.tv_trip_id), find(R.id.tv_trip_price), find(R.id.tv_trip_bike),
                find(R.id.rb_trip_rating), LoadingBinding.bind(find(R.id.trip_loading))
            )
        }
    }
}
