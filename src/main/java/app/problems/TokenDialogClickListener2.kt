/*
 * One click listener serves three actions of TokenValidationDialog, chosen by destination. With 0
 * it posts ActionRunnable with code 28 to the scroll view after 400 ms. With 1 it hides the
 * keyboard and calls submitToken. With any other value it hides the keyboard, notifies the
 * activity and dismisses the dialog.
 */
package app.problems

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import app.presenter.ActionRunnable
import com.google.android.material.textfield.TextInputEditText

class TokenDialogClickListener2(
    private val fragment: TokenValidationDialog,
    private val destination: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The inner else pairs with destination != 1 and the outer else with destination != 0, so
        // destination 2 takes this first branch.
        if (destination != 0) if (destination != 1) {
            val context = fragment.requireContext()
            val tokenEdit = fragment.binding!!.tieToken as TextInputEditText
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                tokenEdit.windowToken,
                0
            )

            (fragment.activity as ActivityCallback?)?.onTokenDialogClosed()
            // The activity is told before the dismissal; a null activity skips only that callback.
            fragment.dialog?.dismiss()
        } else {
            val context = fragment.requireContext()
            val tokenEdit = fragment.binding!!.tieToken as TextInputEditText
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                tokenEdit.windowToken,
                0
            )

            fragment.submitToken()
        }
        else (fragment.binding!!.scrollView as ScrollView).postDelayed(
            ActionRunnable(fragment, 28),
            400L
        )
    }
}
