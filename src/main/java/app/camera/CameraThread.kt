package app.camera

import android.os.HandlerThread
import me.dm7.barcodescanner.zxing.ZXingScannerView

/** The scanner view's camera thread: CameraRunnable runs on its looper to start the view's camera. */
class CameraThread(name: String) : HandlerThread(name) {
    var scannerView: ZXingScannerView? = null
}
