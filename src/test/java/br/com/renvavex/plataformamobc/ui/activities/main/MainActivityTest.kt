package br.com.renvavex.plataformamobc.ui.activities.main

import br.com.renvavex.plataformamobc.AppRule
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.cities.HomeMenuFragment
import app.map.MapFragment
import app.ui.menu.MenuOptionsFragment
import app.json.types.AppPreferenceHelper
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.User
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Rule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Test
    fun userRefreshShowsUnreadInboxPlusServedOpenPurchasesOnTheUsageBadge() {
        val account = BackendServer.Account("tok", "Ana", "ana@x.com", "32999990000", "12345678909", "secret")
        account.purchases.add(mutableMapOf("status" to "open"))
        account.purchases.add(mutableMapOf("status" to "open"))
        server.accounts["tok"] = account
        val prefs = AppPreferenceHelper(RuntimeEnvironment.getApplication())
        prefs.saveUserToken("tok")
        prefs.saveUser(User(userToken = "tok", globalId = account.globalId))
        prefs.saveInboxMessages(arrayListOf(InboxMessage(read = false), InboxMessage(read = true)))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = main.binding.navigation as BottomNavigationView
        // ws27 answers on an io thread; the presenter then saves the user and counts the badges.
        rule.until { navigation.getBadge(R.id.menu_usage)?.number == 3 }
        assertEquals(3, navigation.getBadge(R.id.menu_usage)?.number)
        // This build (ufjf) opens on the bicycle tab.
        assertEquals(R.id.menu_bicycle, navigation.selectedItemId)
    }

    @Test
    fun eachTabShowsItsFragmentInTheContainer() {
        // After log in a user is stored; the options menu shows its name.
        AppPreferenceHelper(RuntimeEnvironment.getApplication()).saveUser(User(name = "Ana"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shown = { main.supportFragmentManager.findFragmentById(main.binding.container.id) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MapFragment::class.java, shown()!!.javaClass)
        main.findViewById<View>(R.id.menu_usage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomeMenuFragment::class.java, shown()!!.javaClass)
        main.findViewById<View>(R.id.mobc_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MenuOptionsFragment::class.java, shown()!!.javaClass)
    }

    @Test
    fun theOptionsMenuAndTheProfileShowWhileNoUserIsStored() {
        // The account just created keeps its token but no user; offline, the refresh (ws27) that
        // stores one does not go out, and the "Mobc" tab still shows the menu, with no name; its
        // header opens the profile.
        AppPreferenceHelper(RuntimeEnvironment.getApplication()).saveUserToken("tok")
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.mobc_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = main.supportFragmentManager.findFragmentById(main.binding.container.id)!!
        assertEquals(MenuOptionsFragment::class.java, menu.javaClass)
        assertEquals("", menu.requireView().findViewById<TextView>(R.id.tv_menu_name).text.toString())
        menu.requireView().findViewById<View>(R.id.menu_profile_layout).performClick()
        val profile = rule.open(shadowOf(main).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", profile.findViewById<TextView>(R.id.profile_tv_name).text.toString())
    }
}
