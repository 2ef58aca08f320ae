package app.actions

import android.app.Activity
import dialogs.ErrorDialog
import dialogs.DialogButtonListener
import dialogs.DialogButtonType
import io.reactivex.functions.Consumer

/**
 * Consumer and dialog-button listener the presenters hand on; [kind] picks what it does with [target]:
 * 6 closes the screen [target], 13 and 14 pass the value to the callback [target].
 */
class ActionAdapter(private val target: Any, private val kind: Int) : Consumer<Any?>, DialogButtonListener {

    override fun accept(value: Any?) {
        when (kind) {
            6 -> (target as Activity).finish()
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit).invoke(value)
            }
        }
    }

    override fun onClick(dialog: ErrorDialog, which: DialogButtonType) {
        dialog.dismiss()
        accept(null)
    }
}
