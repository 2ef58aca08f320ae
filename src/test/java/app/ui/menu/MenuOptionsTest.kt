package app.ui.menu

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.creditcard2.TabWalletFragment
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.about.AboutAppActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.profile.ProfileActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The "Mobc" tab's options and the wallet page they reach, from the start as a logged-in user taps them. */
@RunWith(RobolectricTestRunner::class)
class MenuOptionsTest {

    @get:Rule val rule = AppRule(firebase = true)

    private lateinit var main: MainActivity

    /** Logs in from the start and opens the "Mobc" tab. */
    private fun openMenu() {
        rule.account(cpf = "52998224725").apply { termsAccepted = true; selfie = true }
        main = rule.open(MainActivity::class.java, rule.logInFromStart())
        main.findViewById<View>(R.id.mobc_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the shown view of the current tab whose text is [label] (a menu row or a wallet button). */
    private fun tap(label: String) = rule.tap(main, label)

    @Test
    fun eachOptionOpensTheScreenItsLabelNames() {
        openMenu()
        val rows = main.findViewById<RecyclerView>(R.id.rv_rates)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        assertEquals(3, rows.adapter!!.itemCount)
        tap("Meus dados")
        assertEquals(ProfileActivity::class.java.name, rule.next(main)?.component?.className)
        tap("Sobre o aplicativo")
        val about = rule.open(rule.next(main)!!)
        assertEquals(AboutAppActivity::class.java, about.javaClass)
        // About shows the manifest's version.
        assertEquals("Versão 1.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        tap("Carteira")
        assertEquals(TabWalletFragment::class.java, main.supportFragmentManager.findFragmentById(R.id.container_fragment)!!.javaClass)
    }

    @Test
    fun theWalletPagesButtonsOpenTheirScreens() {
        openMenu()
        tap("Carteira")
        tap("Adicionar saldo") // its text comes from the server's screen languages (BUTTON_ADD_BALANCE)
        assertEquals(BuyCreditsActivity::class.java.name, rule.next(main)?.component?.className)
        tap("Cartões de crédito")
        assertEquals(RegisterCardActivity::class.java.name, rule.next(main)?.component?.className)
        tap("Extrato")
        assertEquals(ConfirmBuyActivity::class.java.name, rule.next(main)?.component?.className)
    }
}
