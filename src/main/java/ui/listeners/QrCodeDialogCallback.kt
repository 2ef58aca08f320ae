package ui.listeners

import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import android.content.DialogInterface

// Classe que executa diferentes ações baseadas no ID
class QrCodeDialogCallback(private val activity: QrCodeActivity, private val id: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Ids 0, 2 and any other value all dismiss and resume scanning; only id 1 sends a code.
        when (id) {
            // ID 0 - Fecha o diálogo e volta a ler
            0 -> {
                dialog.dismiss()
                activity.restartScanner()
            }
            
            // ID 1 - Envia o código lido
            1 -> {
                dialog.dismiss()
                
                // With number_null set, "0" is sent in place of the pass code and scanning is not
                // restarted.
                if (QrCodeActivity.number_null) {
                    activity.submitTicket("0", QrCodeActivity.scannedText)
                } else {
                    activity.submitTicket(QrCodeActivity.passCode, QrCodeActivity.scannedText)
                    activity.restartScanner()
                }
            }
            
            // ID 2 - Fecha o diálogo e volta a ler
            2 -> {
                dialog.dismiss()
                activity.restartScanner()
            }
            
            // ID padrão - Fecha o diálogo e volta a ler
            else -> {
                dialog.dismiss()
                activity.restartScanner()
            }
        }
    }
}
