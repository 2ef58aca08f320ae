package app.map

import android.net.ConnectivityManager
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.json.types.PreferenceStore
import app.parcel3.CarView
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import databinding.ActiveCarFrontBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import br.com.renvavex.plataformamobc.AppRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Parking from the map's vehicle card, logged in from the start (the card a city with vehicle pages shows; this build's
 * pager holds stations, so the test adds the card to the pager as the pager's adapter does): activate (ws10) at a rate
 * paid from the balance for two plates, the cards' timers run, then end each (ws20).
 */
@RunWith(RobolectricTestRunner::class)
class ParkingCardTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server

    @Before
    fun setUp() {
        ConfirmBuyZaeActivity.resetState()
        IntentKeys.vehicles.clear()
        rule.account(cpf = "52998224725").also { it.termsAccepted = true; it.selfie = true; it.balance = 10.0
            for ((token, plate) in listOf("v1" to "ABC1D23", "v2" to "XYZ9K87")) it.vehicles.add(mutableMapOf("vehicleToken" to token, "licensePlate" to plate, "type" to "C")) }
    }

    private fun await(done: () -> Boolean) = rule.until(done = done)

    /** The card of the stored vehicle, laid in the map's pager and selected. */
    private fun card(map: MapFragment, prefs: PreferenceStore, plate: String): View {
        val vehicle = prefs.vehicles.single { it.licensePlate == plate }
        return lay(map, CarView(LayoutInflater.from(map.requireContext()), vehicle, map.binding!!.vpVehicle, map, map, prefs).createView())
    }

    // A refresh of the pager drops the pages it didn't make: lay the card again.
    private fun lay(map: MapFragment, card: View): View {
        val pager = map.binding!!.vpVehicle
        pager.removeAllViews()
        pager.addView(card)
        map.selectedIndex = pager.indexOfChild(card)
        return card
    }

    private fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    private fun clickText(view: View, text: String): Boolean = if (view is ViewGroup) (0 until view.childCount).any { clickText(view.getChildAt(it), text) }
        else (view is TextView && view.text.toString() == text && view.performClick())

    /** The idle vehicle's card opens the purchase: rate list, payment (the balance), activate (ws10). */
    private fun activate(main: MainActivity, map: MapFragment, prefs: PreferenceStore, plate: String) {
        card(map, prefs, plate).performClick()
        val confirm = rule.open(ConfirmBuyZaeActivity::class.java, shadowOf(main).nextStartedActivity)
        await { confirm.binding.btBuyZae.isEnabled || prefs.getRates()?.zaeRates?.isNotEmpty() == true }
        confirm.binding.clOptionRate.performClick()
        val rateList = shadowOf(confirm).nextStartedActivityForResult
        val rates = rule.open(ZaeRateActivity::class.java, rateList.intent)
        val list = rates.binding.secondaryView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(confirm).receiveResult(rateList.intent, shadowOf(rates).resultCode, shadowOf(rates).resultIntent)
        confirm.binding.clOptionPay.performClick()
        rule.payWith(confirm) { it.findViewById<View>(2131362098).performClick() } // the balance row
        confirm.binding.btBuyZae.performClick()
        await { confirm.isFinishing }
    }

    /** The parked card's finish button, then yes on the dialog (ws20); the answer reaches the map: the stored vehicle is idle again. */
    private fun end(main: MainActivity, map: MapFragment, prefs: PreferenceStore, plate: String) {
        val parked = card(map, prefs, plate)
        assertTrue(clickText(parked, main.getString(br.com.renvavex.plataformamobc.R.string.finalized)))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(android.R.id.button1)?.performClick()
            ?: clickText(dialog.window!!.decorView, main.getString(br.com.renvavex.plataformamobc.R.string.button_yes_title))
        await { prefs.vehicles.single { it.licensePlate == plate }.usage?.actived == false }
    }

    @Test
    fun ticketsForTwoPlatesActivateFromTheirCardsRunAndEnd() {
        val main = rule.open(rule.logInFromStart()!!) as MainActivity
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        val prefs = PreferenceStore(rule.app)
        map.loadStations() // the refresh's ws13: the account's vehicles
        await { prefs.vehicles.size == 2 }
        activate(main, map, prefs, "ABC1D23")
        activate(main, map, prefs, "XYZ9K87")
        assertEquals(5.0, server.accounts["u1"]!!.balance, 1e-9)

        // The next refresh shows both parked, their countdowns running.
        map.loadStations()
        await { prefs.vehicles.all { it.usage?.actived == true } }
        val parked = card(map, prefs, "XYZ9K87")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(texts(parked).toString(), texts(parked).any { it.startsWith("00:59:") })
        assertTrue(IntentKeys.timers["XYZ9K87"]!!.isRunning)

        end(main, map, prefs, "ABC1D23")
        end(main, map, prefs, "XYZ9K87")
        assertTrue(server.accounts["u1"]!!.vehicles.all { it["activation"] == null })
    }

    @Test
    fun endingATicketOfflineLeavesItsCardUsable() {
        val main = rule.open(rule.logInFromStart()!!) as MainActivity
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        val prefs = PreferenceStore(rule.app)
        map.loadStations()
        await { prefs.vehicles.size == 2 }
        activate(main, map, prefs, "ABC1D23")
        map.loadStations()
        await { prefs.vehicles.any { it.usage?.actived == true } }
        // The phone loses its network; the user ends the ticket from its card and says yes
        shadowOf(rule.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val parked = card(map, prefs, "ABC1D23")
        assertTrue(clickText(parked, main.getString(br.com.renvavex.plataformamobc.R.string.finalized)))
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val front = parked.tag as ActiveCarFrontBinding
        assertTrue(front.primaryAction.isEnabled && front.secondaryAction.isEnabled)
    }
}
