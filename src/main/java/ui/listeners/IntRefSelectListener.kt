package ui.listeners

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

// Classe que guarda a opção escolhida no diálogo
class IntRefSelectListener(private val index: Ref.IntRef, private val id: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, whichButton: Int) {
        // Both branches store the same value; Ref.IntRef lets a local variable outside see the
        // choice.
        when (id) {
            // ID 0 - Guarda a opção escolhida
            0 -> {
                index.element = whichButton
            }
            
            // Demais IDs - Guarda a opção escolhida
            else -> {
                index.element = whichButton
            }
        }
    }
}
