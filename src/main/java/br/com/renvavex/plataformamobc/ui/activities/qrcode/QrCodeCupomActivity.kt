/*
 * Scans a QR code and returns its text to the caller as the "qrcode" extra with RESULT_OK, either
 * from the embedded ZXing scanner in handleResult or from an activity answering flashRequestCode.
 * Camera permission goes through EasyPermissions, which reports to onPermissionsGranted or
 * onPermissionsDenied. A Boolean tag on zXingScanner, keyed by its own id, marks the scanner as
 * started: startScanner sets it, onPause clears it, and onResume and onPermissionsGranted check
 * it. A Boolean tag on contentGroup holds the flash state that toggleFlash flips.
 */
package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import com.google.zxing.Result
import app.ui.binding.ScanPanelBinding
import listeners.CarViewNoopClickListener
import me.dm7.barcodescanner.zxing.ZXingScannerView
import app.presenter.ActionRunnable
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import app.scanner.support.ScannerUtils

class QrCodeCupomActivity : BaseActivity(),
    EasyPermissions.PermissionCallbacks,
    ZXingScannerView.ResultHandler {

    lateinit var binding: ScanPanelBinding

    /**
     * Request code for the camera permission; onPermissionsGranted and onPermissionsDenied act
     * only on this code.
     */
    private val cameraRequestCode = 182
    /**
     * Compared with the request code in onActivityResult; a result with this code carries the
     * flash state and may carry scanned text.
     */
    private val flashRequestCode = 184

    private val delimitersRegex = Regex("\\d+")

    private val backgroundHandler = Handler()


    /**
     * The outcome arrives in onPermissionsGranted or onPermissionsDenied via
     * onRequestPermissionsResult.
     */
    fun requestCameraPermission() {

        val permissions = arrayOf<String>(Manifest.permission.CAMERA)
        val rationale = getString(R.string.permission_text)
        val positiveBtnText = getString(R.string.ok)
        val negativeBtnText = getString(R.string.cancel)
        val requestCode = cameraRequestCode
        val request =
            PermissionRequest.Builder(this, requestCode, *permissions)
                .setRationale(rationale)
                .setPositiveButtonText(positiveBtnText)
                .setNegativeButtonText(negativeBtnText)
                .build()

        EasyPermissions.requestPermissions(request)
    }

    fun toggleFlash() {
        // A missing tag counts as off, so the first call turns the flash on; the new state is
        // stored before the light and icon change.
        val flashOn = !(binding.contentGroup.tag as Boolean? ?: false)
        binding.contentGroup.setTag(flashOn)
        if (flashOn) {
            ScannerUtils.setFlashIfSupported(binding.zXingScanner, this, true)
            (binding.contentGroup as android.widget.ImageView).setImageResource(R.drawable.ic_flash_on)
        } else {
            ScannerUtils.setFlashIfSupported(binding.zXingScanner, this, false)
            (binding.contentGroup as android.widget.ImageView).setImageResource(R.drawable.ic_flash_off)
        }
    }

    override fun handleResult(result: Result) {
        val scanResult: String = result.text
        val barcodeFormat = result.barcodeFormat.name

        val resultIntent = Intent()
        resultIntent.putExtra("qrcode", scanResult)
        setResult(RESULT_OK, resultIntent)
        finish()
        val scannerView = binding.zXingScanner
        scannerView.stopCameraPreview()
    }

    fun startScanner() {
        // Without a flash, both the flash icon and the action button are hidden so no toggle is
        // offered.
        if (!ScannerUtils.hasFlash(binding.zXingScanner, this)) {
            binding.contentGroup.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
        }

        ScannerUtils.setupScanner(binding.zXingScanner, this)
        binding.zXingScanner.setBorderColor(-1)
        // Marks the scanner as started so onResume and onPermissionsGranted skip a second setup
        // until onPause clears the mark.
        binding.zXingScanner.setTag(binding.zXingScanner.id, true)
        runOnUiThread(ActionRunnable(this, 15))
    }


    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Without the camera the scanner cannot run, so a camera denial closes the screen.
        if (requestCode == cameraRequestCode) {
            finish()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // The tag check stops a grant that arrives after onResume already started the scanner from
        // running setup twice.
        if (requestCode == cameraRequestCode && binding.zXingScanner.getTag(binding.zXingScanner.id) != true) {
            startScanner()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ScanPanelBinding.inflate(this.layoutInflater)
        this.binding = binding
        setContentView(this.binding.rootLayout)
        binding.statusView.setOnClickListener(CarViewNoopClickListener(this, 1))

        requestCameraPermission()

        // 0 is PackageManager.PERMISSION_GRANTED; storage uses request code 1, which the
        // EasyPermissions callbacks here ignore.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != 0
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ), 1
            )
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.flashRequestCode) {

            // The tag is set to the opposite of "is_lightened" so toggleFlash flips it back: with
            // is_lightened true the tag becomes false, toggleFlash makes it true and turns the
            // flash on.
            this.binding.contentGroup.setTag(!data!!.getBooleanExtra("is_lightened", false))
            toggleFlash()
            if (resultCode == RESULT_OK) {
                // A missing "text" extra is returned as an empty string, so the caller gets a
                // non-null "qrcode" value on RESULT_OK.
                var scannedText = data.getStringExtra("text")
                if (scannedText == null) {
                    scannedText = ""
                }
                val resultIntent = Intent()
                resultIntent.putExtra("qrcode", scannedText)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
    }


    override fun onPause() {
        super.onPause()
        val scannerView = this.binding.zXingScanner
        // Frees the camera while paused; the started mark is cleared at the end so onResume sets
        // the scanner up again.
        scannerView.stopCamera()

        // Pick the first back-facing camera, otherwise the last one found
        val numberOfCameras = Camera.getNumberOfCameras()
        val cameraInfo = Camera.CameraInfo()
        // Stays -1 only when no cameras are reported, in which case the no-argument Camera.open()
        // is tried.
        var cameraId = -1
        for (index in 0 until numberOfCameras) {
            cameraId = index
            Camera.getCameraInfo(index, cameraInfo)
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break
            }
        }

        var camera: Camera? = null
        // Any exception while opening leaves camera null, so the release below is skipped.
        try {
            camera = if (cameraId == -1) {
                Camera.open()
            } else {
                Camera.open(cameraId)
            }
        } catch (e: Exception) {
        }
        camera?.release()
        scannerView.setTag(scannerView.id, false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        this.binding.zXingScanner.setResultHandler(this)
        val contentGroup = this.binding.contentGroup
        contentGroup.setOnClickListener(CarViewNoopClickListener(this, 0))
        val scannerView = this.binding.zXingScanner
        val zXingScannerView = this.binding.zXingScanner

        val tagObj = (scannerView.getTag(zXingScannerView.id) ?: false) as Boolean

        if (tagObj) {
            return
        }

        val currentActivity = this

        val hasCameraPermission =
            EasyPermissions.hasPermissions(
                currentActivity,
                Manifest.permission.CAMERA
            )

        // Without permission nothing starts here; the scanner then starts from
        // onPermissionsGranted once the request from onCreate is granted.
        if (hasCameraPermission) {
            startScanner()
        }
    }

    companion object {
        const val REQUEST_CODE_UNUSED = 0
    }

}
