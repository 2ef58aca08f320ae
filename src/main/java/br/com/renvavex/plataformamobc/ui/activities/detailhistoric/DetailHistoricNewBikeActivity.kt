/*
 * Shows the details of one finished trip passed in through the launching intent and lets the user
 * rate it if it has not been rated yet. onCreate builds the component, attaches this activity to
 * the presenter and fills the views from the bundle. It then loads a static map of the origin and
 * destination stations. Each star change goes to the presenter, which reports back through the
 * view callbacks.
 */
package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import f2.di.AppComponentBuilder
import app.handler.PurchaseHistoryView
import com.squareup.picasso.Picasso
import app.json.types.PreferenceStore
import modules.ActivityModule
import app.presenter.RequestPresenter2
import app.scanner.support.ScannerUtils
import app.ui.binding.DetailHistoricNewBikeBinding
import app.ui.helpers.AppUiHelper
import app.ui.helpers.IntentKeys
import ui.ViewUtils
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse

/**
 * Only the error and loading callbacks do anything here; the three history callbacks are left
 * empty.
 */
class DetailHistoricNewBikeActivity : BaseActivity(), PurchaseHistoryView {
    /**
     * Stays null when the bundle lacks it; the view fields then show null values, and the id text
     * shows the string "null".
     */
    var usageHistory: UsageHistory? = null
    /**
     * Defaults to an empty string when the extra is absent, and is sent with every rating.
     */
    var extraId: String = ""
    lateinit var presenter: RequestPresenter2
    lateinit var router: PreferenceStore
    lateinit var binding: DetailHistoricNewBikeBinding
    var sourceName: String = ""

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailHistoricNewBikeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! on reminderFactory throws if the component does not provide one.
        val daggerComponent = AppComponentBuilder().appModule(ActivityModule(this)).build()
        ScannerUtils.createHelper(daggerComponent.reminderFactory!!)

        router = daggerComponent.provideContext()
        presenter = daggerComponent.provideScheduler()
        // The view is attached before the listener below is registered, so no rating can reach a
        // detached presenter.
        presenter.apply {
            attachView(this@DetailHistoricNewBikeActivity)
            context = this@DetailHistoricNewBikeActivity
        }

        intent.extras?.let { getInfoStation(it) }
        // The listener is registered after getInfoStation has set the stored rating, so filling in
        // a saved rating does not send a new rating.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ -> ratingChange(rating) }

        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun onHistoryResponse(historyResponse: HistoryResponse) {}

    override fun showError(error: ErrorMessage) {
        AppUiHelper.createDefaultErrorDialog(this, error).apply {
            // Makes the bar editable again so the user can retry after a failed rating; the dialog
            // is shown only while the window has focus.
            binding.ratingBar.setIsIndicator(false)
            if (hasWindowFocus()) {
                show()
            }
        }
    }

    override fun setLoading(show: Boolean) {
        // The app bar root is used as the loading indicator.
        binding.appBar.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onStationPurchaseHistory(response: StationPurchaseHistoryResponse) {}

    override fun onStationHistory(stationHistoryResponse: StationHistoryResponse) {}

    private fun getInfoStation(bundle: Bundle) {
        with(bundle) {
            usageHistory = getParcelable(IntentKeys.USAGE_HISTORY)
            extraId = getString(IntentKeys.EXTRA_ID, "")
            // Only a trip that has not been rated yet (rating 0) can still be rated
            if (usageHistory == null || usageHistory?.rating == null || usageHistory?.rating != 0) {
                binding.ratingBar.setIsIndicator(true)
            }
            // For example, a stored rating of 4 shows four stars on a read-only bar, while 0
            // leaves the bar empty and editable.
            usageHistory?.rating?.let { binding.ratingBar.rating = it.toFloat() }
            binding.destinationAddressText.text = usageHistory?.destinationStation?.address
            binding.originText.text =
                "${usageHistory?.originStation?.stationId} - ${usageHistory?.originStation?.name}"
            binding.destinationAddressText.text =
                "${usageHistory?.destinationStation?.stationId} -  ${usageHistory?.destinationStation?.name}"
            binding.destinationDateText.text = usageHistory?.destinationDate
            binding.originDateText.text = usageHistory?.originDate
            binding.usageTimeText.text = usageHistory?.usageTime
            // An empty or "0" distance hides the whole row, while "2.5" shows it.
            if (usageHistory?.distance.isNullOrEmpty() || usageHistory?.distance.equals("0"))
                binding.distanceContainer.visibility = View.GONE
            else {
                binding.distanceContainer.visibility = View.VISIBLE
                binding.distanceText.text = usageHistory?.distance
            }
            binding.co2Text.text = usageHistory?.co2
            binding.idText.text = usageHistory?.id.toString()
            binding.priceText.text = usageHistory?.price
            binding.bikeNumberText.text = usageHistory?.bikeNumber

            // toString on a missing coordinate gives "null", which is then put into the map URL.
            val lat1 = usageHistory?.originStation?.latitude.toString()
            val lng1 = usageHistory?.originStation?.longitude.toString()
            val lat2 = usageHistory?.destinationStation?.latitude.toString()
            val lng2 = usageHistory?.destinationStation?.longitude.toString()

            // These are screen sizes in dp, and the size parameter is built as height x width.
            var width = resources.configuration.screenWidthDp
            var height = resources.configuration.screenHeightDp

            // Static map with markers on the origin and destination stations
            var url =
                "https://maps.googleapis.com/maps/api/staticmap?" + "&size=$height" + "x" + "$width" + "&markers=" + lat1 + "," + lng1 + "%7C"
            url += "$lat2,$lng2&key=YOUR_GOOGLE_MAPS_API_KEY"

            // Picasso fetches the image in the background and places it in mapImage when it
            // arrives.
            val imageLoader = Picasso.get()
            val imageRequest = imageLoader.load(url)
            imageRequest.into(binding.mapImage)
        }
    }

    /**
     * Returns whatever aval returns; a missing origin date is sent as the string "null".
     */
    private fun ratingChange(rating: Float) =
        presenter.aval(rating, extraId, usageHistory?.originDate.toString())

}
