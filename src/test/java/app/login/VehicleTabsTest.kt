package app.login

import android.os.Looper
import android.view.View
import android.widget.Button
import app.map.MapFragment
import app.model.enums.CarAction
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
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

/** The user's vehicles from the map card's options: add one by its plate (ws5), remove it from the list (ws6). */
@RunWith(RobolectricTestRunner::class)
class VehicleTabsTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account()
        rule.logIn()
    }

    private fun await(done: () -> Boolean) = rule.until(done = done)

    @Test
    fun addAVehicleByItsPlateThenRemoveIt() {
        rule.open(SplashActivity::class.java)
        await { app.json.types.PreferenceStore(rule.app).currentInfo?.response?.vehicleType != null } // the splash stores the info (ws4): the vehicle types
        val main = rule.open(MainActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        map.onVehicleModeSelected(Vehicle(), CarAction.COMPLAINT) // the card's options button
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<VehicleTabsFragment>().single()
        tabs.viewPager!!.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val form = tabs.adapter.fragments[1] as NewVehicleFragment
        form.binding.editTextBrazilFirst.setText("ABC")
        form.binding.editTextPlacaNumeros.setText("1D23")
        form.binding.buttonContinue.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.button_satisfied).performClick()
        await { server.accounts["u1"]!!.vehicles.isNotEmpty() }
        assertEquals("ABC1D23", server.accounts["u1"]!!.vehicles.single()["licensePlate"])
        // The answer goes to the parking tab, where the vehicle's card shows.
        await { (main.binding.navigation as BottomNavigationView).selectedItemId == R.id.ticket_menu }
        assertEquals(R.id.ticket_menu, (main.binding.navigation as BottomNavigationView).selectedItemId)

        // The list shows it (the card's options button again); a tap asks to remove it, yes removes it at the server.
        map.onVehicleModeSelected(Vehicle(), CarAction.COMPLAINT)
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.supportFragmentManager.fragments.filterIsInstance<VehicleTabsFragment>().single().adapter.fragments[0] as VehicleListFragment
        list.refreshVehicles()
        val rows = list.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_vehicle_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        await { server.accounts["u1"]!!.vehicles.isEmpty() }
        assertTrue(server.accounts["u1"]!!.vehicles.isEmpty())
        await { list.getAppPreferenceHelper().vehicles.isEmpty() }
        assertTrue(list.getAppPreferenceHelper().vehicles.isEmpty())
    }

    @Test
    fun aVehicleSentJustBeforeTheAppIsLeftIsAddedOnReturn() {
        // The plate is confirmed, then the user leaves the app before the answer (ws5) and comes
        // back: the answer still reaches the form, which goes to the parking tab.
        rule.open(SplashActivity::class.java)
        await { app.json.types.PreferenceStore(rule.app).currentInfo?.response?.vehicleType != null }
        val screen = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        shadowOf(Looper.getMainLooper()).idle()
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        map.onVehicleModeSelected(Vehicle(), CarAction.COMPLAINT)
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<VehicleTabsFragment>().single()
        tabs.viewPager!!.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val form = tabs.adapter.fragments[1] as NewVehicleFragment
        form.binding.editTextBrazilFirst.setText("ABC")
        form.binding.editTextPlacaNumeros.setText("1D23")
        form.binding.buttonContinue.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.button_satisfied).performClick()
        screen.pause().stop()
        await { server.accounts["u1"]!!.vehicles.isNotEmpty() }
        screen.restart().start().resume()
        await { (main.binding.navigation as BottomNavigationView).selectedItemId == R.id.ticket_menu }
        assertEquals(R.id.ticket_menu, (main.binding.navigation as BottomNavigationView).selectedItemId)
        assertEquals(1, server.accounts["u1"]!!.vehicles.size)
    }
}
