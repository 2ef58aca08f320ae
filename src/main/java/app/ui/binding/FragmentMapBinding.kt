package app.ui.binding

import android.view.View
import br.com.renvavex.plataformamobc.R
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The map fragment's views, found by MapFragment.onCreateView. The filter buttons are named after
 * the ids their click handler takes (0x7f0a026d..0x7f0a027b); the filter menu 0x7f0a027d.
 */
class FragmentMapBinding(
    val root: ConstraintLayout,
    val actionImageButton: AppCompatImageButton,
    val actionText: TextView,
    val secondaryImageButton: AppCompatImageButton,
    val confirmButton: Button,
    val contentLayout: ConstraintLayout,
    val fabAgente: FloatingActionButton,
    val fabBike: FloatingActionButton,
    val fabEletric: FloatingActionButton,
    val fabKml: FloatingActionButton,
    val fabNumberBike: FloatingActionButton,
    val fabNumberStation: FloatingActionButton,
    val fabNumberVacation: FloatingActionButton,
    val fabParquimetro: FloatingActionButton,
    val fabPos: FloatingActionButton,
    val menuFab10: FloatingActionButton,
    val fabSensor: FloatingActionButton,
    val fabStation: FloatingActionButton,
    val menuFab13: FloatingActionButton,
    val fabTraject: FloatingActionButton,
    val famFilter: FloatingActionMenu,
    val markerImage: ImageView,
    val locationButton: AppCompatImageButton,
    val profileImage: CircleImageView,
    val progressBar: ProgressBar,
    val titleText: TextView,
    val subtitleText: TextView,
    val parkMarkerLabel: TextView,
    val statusText: TextView,
    val dividerView: View,
    val viewPager: ViewPager
) {
    // The filter menu and the vehicle pager are read under a second name too.
    val fabMenu: FloatingActionMenu get() = famFilter
    val vpVehicle: ViewPager get() = viewPager
    // The filter buttons under the names the view set-up reads them by (labels from the
    // BIKE_FILTER_* texts; the same ids the click handler switches on).
    val fabStationMap: FloatingActionButton get() = menuFab13
    val fabRouteMaps: FloatingActionButton get() = menuFab10
    val fabRoute: FloatingActionButton get() = fabTraject
    val fabPosition: FloatingActionButton get() = fabNumberVacation
    val fabStationNumber: FloatingActionButton get() = fabNumberStation
    val fabAvailableBike: FloatingActionButton get() = fabNumberBike
    val fabElectricBike: FloatingActionButton get() = fabEletric
    val fabParking: FloatingActionButton get() = fabParquimetro
    val fabAgents: FloatingActionButton get() = fabAgente
    val fabCheckpoints: FloatingActionButton get() = fabBike
    val fabBikeStop: FloatingActionButton get() = fabPos
    val fabVehicles: FloatingActionButton get() = fabKml
    val fabClearFilters: FloatingActionButton get() = fabSensor
    val btnParquimetros: FloatingActionButton get() = fabParquimetro
    val btnStations: FloatingActionButton get() = fabStation
    val btnCheckpoints: FloatingActionButton get() = fabBike
    val btnKml: FloatingActionButton get() = fabKml

    // The views the map screen's loading, header and card states read beyond the bound ones,
    // looked up in the layout.
    val linearLayout: View get() = root.findViewById(R.id.ll_map_buttons)
    val btListStation: View get() = root.findViewById(R.id.bt_list_station)
    val searchStationButton: View get() = root.findViewById(R.id.search_station_button)
    val buttonsContainer: View get() = root.findViewById(R.id.buttons_container)
    val titleButton: View get() = root.findViewById(R.id.title_button)
    val balanceText: TextView get() = root.findViewById(R.id.balance_text)
    val kmlProgress: View get() = root.findViewById(R.id.kml_progress)
    val textUserInfo: TextView get() = root.findViewById(R.id.text_user_info)
    val btnTour: TextView get() = root.findViewById(R.id.btn_tour)
    val btnFeedback: TextView get() = root.findViewById(R.id.btn_feedback)
    val journeyStatusView: View get() = root.findViewById(R.id.journey_status_view)
    val llLoading: View get() = root.findViewById(R.id.ll_loading_tickets)

    /** The irregularity notice (layout map_irregularity_notice, included by fragment_map) and its texts. */
    val irregularityCard: View get() = root.findViewById(R.id.map_irregularity_card)
    val irregularityTitle: TextView get() = root.findViewById(R.id.tv_map_irregularity_title)
    val irregularityDescription: TextView get() = root.findViewById(R.id.tv_map_irregularity_description)
}
