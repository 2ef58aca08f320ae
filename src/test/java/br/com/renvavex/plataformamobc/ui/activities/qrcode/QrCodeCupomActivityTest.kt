package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.Manifest
import android.hardware.Camera
import android.view.View
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import stubs.camera.CameraFrames

/** A promotional code read by the camera: the promo screen's scan button opens the coupon scanner, its code comes back and is applied (ws45). */
@RunWith(RobolectricTestRunner::class)
class QrCodeCupomActivityTest {

    @get:Rule val app = AppRule()

    @Test
    fun aScannedPromoCodeCreditsTheBalance() {
        val account = app.account()
        app.logIn()
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val promo = app.open(PromotionalCodeActivity::class.java)
        promo.binding.btAction.performClick()
        val asked = shadowOf(promo).nextStartedActivityForResult
        val scan = Robolectric.buildActivity(QrCodeCupomActivity::class.java, asked.intent).setup().get()
        val scanner = scan.binding.zXingScanner
        app.until { scanner.camera != null } // the scanner opens the camera from its camera thread
        scanner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        scanner.layout(0, 0, 480, 640)
        CameraFrames.show(scanner.camera, "BEMVINDO")
        app.until { scan.isFinishing }
        shadowOf(promo).receiveResult(asked.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        app.until { account.balance > 0.0 }
        assertEquals(10.0, account.balance, 1e-9)
    }
}
