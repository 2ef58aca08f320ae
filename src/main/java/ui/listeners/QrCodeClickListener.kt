package ui.listeners

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.ui.dialog.DialogClickListener as CodeInputClickListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import widgets.AttributeResolver

// Classe que executa diferentes ações baseadas no ID
class QrCodeClickListener(private val activity: QrCodeActivity, val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The id is fixed at construction, so one instance always performs the same action.
        when (id) {
            // ID 0 - Repassa o clique para a atividade
            0 -> {
                activity.toggleFlash()
            }
            
            // ID 1 - Limpa o código lido e chama onBackPressed
            1 -> {
                // These values are static on QrCodeActivity and outlive this screen, so they are
                // cleared before going back.
                QrCodeActivity.scannedText = ""
                QrCodeActivity.passCode = ""
                QrCodeActivity.number_null = false
                activity.onBackPressed()
            }
            
            // ID 2+ - Abre o diálogo para digitar o código
            else -> {
                val alertTitle = activity.getString(R.string.dialog_input_code)
                val alertMessage = activity.getString(R.string.dialog_input_code_message)

                val layoutInflater = activity.layoutInflater
                // Inflated without a parent; the dialog takes the view through setView below.
                val dialogView = layoutInflater.inflate(R.layout.dialog_pcl, null)
                val builder = AlertDialog.Builder(activity)

                builder.setTitle(alertTitle)
                builder.setMessage(alertMessage)
                builder.setCancelable(false)
                builder.setView(dialogView)

                val editText = dialogView.findViewById<EditText>(R.id.edit)
                AttributeResolver.setStartIcon(editText, 2131231173)
                editText.setVisibility(View.VISIBLE)

                // OK passes this same EditText and the activity to CodeInputClickListener; cancel
                // uses DismissDialogClickListener with id 1.
                builder.setPositiveButton("OK", CodeInputClickListener(2, editText, activity))
                builder.setNegativeButton(activity.getText(R.string.btn_cancel), DismissDialogClickListener(1))

                builder.show()
            }
        }
    }
}
