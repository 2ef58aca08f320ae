package app.problems

import android.view.View

/** The buttons of [LoadingDialogFragment]: kind 0 (its button) and kind 1 (the close button) both close it. */
class LoadingDialogClickListener(val dialog: LoadingDialogFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
