package app.problems

import android.view.View

/**
 * Action 0 passes the body text to the listener and then calls owner.a0(). Any other code only
 * calls owner.a0().
 */
class TokenDialogClickListener(
    private val owner: TokenInputFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val value = owner.binding!!.body.text.toString()
                owner.listener?.onTokenEntered(value)
                owner.a0()
            }
            else -> owner.a0()
        }
    }
}
