package ui.listeners

import android.app.Activity
import android.content.Intent
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import me.dm7.barcodescanner.zxing.ZXingScannerView

// Classe que executa diferentes ações baseadas no ID
class QrCodeTask(private val activity: QrCodeActivity, private val id: Int) : Runnable {
    override fun run() {
        when (id) {
            // ID 0 - Devolve o resultado e finaliza a atividade

            0 -> {
                // The extra carries the localized qr_code_scan_result_message text, not the
                // scanned code.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(
                        IntentKeys.RESULT,
                        activity.getString(
                            R.string.qr_code_scan_result_message
                        )
                    )
                )
                activity.finish()
            }else -> {
                // Volta a entregar as leituras à atividade e reativa o leitor
                val binding = (activity.binding)
                // Any id other than 0 takes this path; the cast throws if scannerView is not a
                // ZXingScannerView.
                val scanView = binding.scannerView as ZXingScannerView
                scanView.resultHandler = activity
                scanView.resumeCameraPreview()
            }
        }
    }
}
