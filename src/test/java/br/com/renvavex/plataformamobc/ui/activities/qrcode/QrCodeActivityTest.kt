package br.com.renvavex.plataformamobc.ui.activities.qrcode

import br.com.renvavex.plataformamobc.AppRule
import android.Manifest
import android.content.DialogInterface
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.map.MapFragment
import app.model.enums.CarAction
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer
import stubs.camera.CameraFrames

/** Unlock by QR: the map's pass opens the scanner, the camera shows a bike's code, the user confirms, the pass unlocks that bike (ws8). */
@RunWith(RobolectricTestRunner::class)
class QrCodeActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server
    private lateinit var account: BackendServer.Account

    @Before
    fun setUp() {
        QrCodeActivity.passCode = ""
        QrCodeActivity.isStandalone = false
        account = rule.account()
        account.tickets.add(mutableMapOf("ticketToken" to "p1", "ticketId" to 1L, "title" to "Passe diário",
            "expiresAt" to System.currentTimeMillis() + 3_600_000L, "tripActive" to false))
        rule.logIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    }

    // Opens the scanner from the map's pass card, shows the camera [code] and confirms the unlock.
    private fun scanAndConfirm(code: String): QrCodeActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        map.onVehicleModeSelected(Ticket(ticketId = 1L), CarAction.QR_CODE) // the pass card's "use now"
        val intent = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(QrCodeActivity::class.java, intent).setup().windowFocusChanged(true).get() // the screen in front holds the window focus
        val scanner = activity.binding.zXingScanner
        rule.until { scanner.camera != null } // the scanner opens the camera from its camera thread
        // The finder joins the view with the camera; lay it out as the next frame would.
        scanner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        scanner.layout(0, 0, 480, 640)
        CameraFrames.show(scanner.camera, code)
        rule.until { ShadowDialog.getLatestDialog() is AlertDialog } // the confirmation: unlock bike <code>?
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return activity
    }

    @Test
    fun aScannedBikeCodeUnlocksThatBike() {
        scanAndConfirm("100")
        rule.until { account.activeTrip != null }
        assertEquals("100", account.activeTrip?.get("bikeNumber"))
    }

    @Test
    fun anUnknownBikeCodeIsRefused() {
        scanAndConfirm("999")
        val confirmation = ShadowDialog.getLatestDialog()
        rule.until { ShadowDialog.getLatestDialog() !== confirmation } // the server's answer: no such bike
        val shown = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("Bicicleta 999 não encontrada", shown?.text.toString())
        assertNull(account.activeTrip)
    }
}
