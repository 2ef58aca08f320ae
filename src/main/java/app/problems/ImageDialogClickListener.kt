package app.problems

import android.content.Intent
import android.view.View

import br.com.renvavex.plataformamobc.ui.fragments.dialog.ImageBUActivity

/**
 * One class serves three views. Action 0 opens ImageBUActivity, 1 confirms with the input text,
 * and any other code cancels. Confirm and cancel then call owner.dismiss().
 */
class ImageDialogClickListener(
    private val owner: ImageDialogFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val intent = Intent(
                    owner.requireContext(),
                    ImageBUActivity::class.java
                )
                owner.startActivity(intent)
            }
            1 -> {
                val value = owner.binding!!.inputField.text.toString()
                owner.listener?.onConfirm(value)
                owner.dismiss()
            }
            else -> {
                owner.listener?.onCancel()
                owner.dismiss()
            }
        }
    }
}
