package ui.listeners

import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import v3.c_2
import v3.h_2
import v3.i_2

// Classe que executa diferentes ações baseadas no ID
class QrCodeDialogCallback(private val activity: QrCodeActivity, private val id: Int) : h_2 {
    override fun e(dialog: i_2, action: c_2) {
        // Ids 0, 2 and any other value all dismiss and resume scanning; only id 1 sends a code.
        when (id) {
            // ID 0 - Fecha o diálogo e volta a ler
            0 -> {
                dialog.dismiss()
                activity.restartScanning()
            }
            
            // ID 1 - Envia o código lido
            1 -> {
                dialog.dismiss()
                
                // With number_null set, "0" is sent in place of QR_CODE and scanning is not
                // restarted.
                if (QrCodeActivity.number_null) {
                    activity.sendQrCode("0", QrCodeActivity.PCL)
                } else {
                    activity.sendQrCode(QrCodeActivity.QR_CODE, QrCodeActivity.PCL)
                    activity.restartScanning()
                }
            }
            
            // ID 2 - Fecha o diálogo e volta a ler
            2 -> {
                dialog.dismiss()
                activity.restartScanning()
            }
            
            // ID padrão - Fecha o diálogo e volta a ler
            else -> {
                dialog.dismiss()
                activity.restartScanning()
            }
        }
    }
}
