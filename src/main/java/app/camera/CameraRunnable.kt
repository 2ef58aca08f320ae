package app.camera

import android.os.Handler
import android.os.Looper

/**
 * Posted to the camera thread by ScannerUtils.setupScanner: starts the camera of the thread's
 * scanner view (cameraId -1 takes the first back camera) on the main thread, where the view
 * shows its finder and gets the preview frames. kind is the variant the caller passes (0).
 */
class CameraRunnable(val thread: CameraThread, val cameraId: Int, val kind: Int) : Runnable {
    override fun run() {
        val view = thread.scannerView ?: return
        Handler(Looper.getMainLooper()).post { view.startCamera(cameraId) }
    }
}
