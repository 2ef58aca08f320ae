/*
 * Shows the details of one bike trip that was passed in through the launching intent's extras, and
 * lets the user rate it if it has not been rated yet. onCreate builds the dependency component and
 * attaches the presenter. It then reads the UsageHistory parcel into the text views and the rating
 * bar, and loads a static map image of the origin and destination stations. The presenter reports
 * back through the PurchaseHistoryView callbacks, and only showError and setLoading act on them.
 */
package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import app.base.BaseActivity
import app.ui.binding.DetailHistoricBikeBinding
import f2.di.AppComponentBuilder
import app.handler.PurchaseHistoryView
import app.ui.helpers.AppUiHelper
import app.ui.helpers.IntentKeys
import modules.ActivityModule
import app.presenter.RequestPresenter2
import app.json.types.PreferenceStore

import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse

import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso

import app.scanner.support.ScannerUtils

class DetailHistoricBikeActivity : BaseActivity(), PurchaseHistoryView {

    private lateinit var binding: DetailHistoricBikeBinding
    private lateinit var presenter: RequestPresenter2
    private lateinit var component: PreferenceStore

    private var title: String = ""
    /**
     * Filled from the HISTORY_ID extra, and stays "" when the extra is absent.
     */
    private var historyId: String = ""
    private var usageHistory: UsageHistory? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onHistoryResponse(historyResponse: HistoryResponse) {
    }

    /**
     * Unlocks the rating bar so the user can try rating again after a failure. The dialog is shown
     * only while this window has focus.
     */
    override fun showError(error: ErrorMessage) {
        var errorDialog = AppUiHelper.createDefaultErrorDialog(this, error)

        binding.ratingBar.setIsIndicator(false)

        if (hasWindowFocus()) {
            errorDialog.show()
        }
    }

    /**
     * GONE takes the bar out of the layout entirely instead of just hiding it.
     */
    override fun setLoading(shouldShow: Boolean) {
        if (shouldShow) {
            binding.appBarBinding.root.visibility = View.VISIBLE
        } else {
            binding.appBarBinding.root.visibility = View.GONE
        }

    }

    override fun onStationPurchaseHistory(response: StationPurchaseHistoryResponse) {
    }

    override fun onStationHistory(stationHistoryResponse: StationHistoryResponse) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailHistoricBikeBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The component must be built before the presenter and the store can be taken from it. The
        // !! throws if reminderFactory is null.
        val builder = AppComponentBuilder()
        builder.appModule = ActivityModule(this)
        val appComponent = builder.build()
        ScannerUtils.createHelper(appComponent.reminderFactory!!)

        component = appComponent.provideContext()
        // the presenter comes from the component
        presenter = appComponent.provideScheduler()
        // The view is attached before any presenter call, so the callbacks above can be delivered
        // here.
        presenter.attachView(this)
        presenter.context = this

        val extras = intent.extras

        binding.iconImage.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), PorterDuff.Mode.MULTIPLY)

        // With no extras, the texts and map are never set and the rating bar keeps its default
        // editable state.
        extras?.let {

            // This may be null, so every later read uses safe calls.
            usageHistory = extras.getParcelable(IntentKeys.USAGE_HISTORY)
            historyId = extras.getString(IntentKeys.HISTORY_ID, "")

            // não permite alterar dados se a avalição já foi feita
            if (usageHistory?.rating == null || usageHistory?.rating != 0) {
                binding.ratingBar.setIsIndicator(true)
            }

            usageHistory?.rating?.let { binding.ratingBar.setRating(it.toFloat()) }

            binding.destinationText.text = usageHistory?.destinationStation?.address
            // The `.toString()` is called on a nullable value, so a missing station renders as
            // "null - null".
            binding.originText.text = "${usageHistory?.originStation?.stationId.toString()} - ${usageHistory?.originStation?.name}"
            binding.destinationText.text = "${usageHistory?.destinationStation?.stationId.toString()} -  ${usageHistory?.destinationStation?.name}"
            binding.destinationDateText.text = usageHistory?.destinationDate
            binding.timeText.text = usageHistory?.usageTime
            binding.priceText.text = usageHistory?.price
            binding.bikeNumberText.text = usageHistory?.bikeNumber

            // A missing coordinate becomes the literal text "null" in the map URL.
            val latitudeOrigin = usageHistory?.originStation?.latitude.toString()
            val longitudeOrigin = usageHistory?.originStation?.longitude.toString()
            val latitudeDestination = usageHistory?.destinationStation?.latitude.toString()
            val longitudeDestination = usageHistory?.destinationStation?.longitude.toString()

            // The map size is in dp, taken from the current configuration.
            val configuration: Configuration = resources.configuration
            val height= configuration.screenWidthDp
            val width= configuration.screenHeightDp

            // The URL's size is screenWidthDp x screenHeightDp, for example 360x640. Its markers
            // hold two lat,lng pairs joined by the percent-encoded pipe %7C, so both stations
            // share one marker style.
            val static = StringBuilder()
                .append("https://maps.googleapis.com/maps/api/staticmap?&size=")
                .append("$height")
                .append("x")
                .append("$width")
                .append("&markers=")
                .append(latitudeOrigin)
                .append(",")
                .append(longitudeOrigin)
                .append("%7C")
                .append(latitudeDestination)
                .append(",")
                .append(longitudeDestination)
                .append("&key=YOUR_GOOGLE_MAPS_API_KEY")
                .toString()

            // Picasso fetches the image asynchronously and sets it on mapImage when it arrives.
            Picasso.get()
                .load(static)
                .into(binding.mapImage)


        }

        binding.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
        }

        // Leaving the screen goes through the normal back handling.
        binding.backButton.setOnClickListener {
            onBackPressed()
        }

    }

}
