package br.com.renvavex.plataformamobc.ui.activities.status

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.json.types.PreferenceStore
import app.map.MapFragment
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StatusBlockActivityTest {

    @get:Rule val rule = AppRule()

    @Test
    fun aBlockedAccountAskingForABikeSeesWhyItCantBuyAPass() {
        // An account without a pass asks for a station's bike (ws29): the map offers to buy a pass;
        // the operator blocks the account's purchases, so StatusBlockActivity opens and says why.
        rule.account().apply { termsAccepted = true; selfie = true; buyBlocked = true }
        PreferenceStore(rule.app).saveUserToken("u1")
        val main = rule.open(rule.start()!!) as MainActivity
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(main).clearNextStartedActivities()
        main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
            .onVehicleModeSelected(Ticket(), app.model.enums.CarAction.CONFIRM_PARKING_FIND)
        val offer = rule.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val block = rule.open(rule.next(main)!!) as StatusBlockActivity
        assertEquals("Compra bloqueada", block.binding.tvTitle.text.toString())
    }
}
