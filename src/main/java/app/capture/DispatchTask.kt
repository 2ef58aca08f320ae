package app.capture

import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity

/**
 * Posted by the QR unlock screen once the server released a bike: kind 7 asks the lock
 * connection to open the lock of that bike (mac, name).
 */
class DispatchTask(val activity: QrCodeActivity, val mac: String?, val name: String?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> activity.stationMapListener?.open(mac, name)
        }
    }
}
