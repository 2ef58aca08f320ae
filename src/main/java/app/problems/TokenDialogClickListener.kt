package app.problems

import android.view.View
import android.widget.TextView

/**
 * Action 0 passes the body text to the listener and then calls owner.dismiss(). Any other code only
 * calls owner.dismiss().
 */
class TokenDialogClickListener(
    private val owner: TokenInputFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val value = (owner.binding!!.body as TextView).text.toString()
                owner.listener?.onTokenEntered(value)
                owner.dismiss()
            }
            else -> owner.dismiss()
        }
    }
}
