package app.createaccount.listeners

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The document sheet of the account form: kind 0 (the document row) opens it, any other kind (its
 * close button) hides it.
 */
class CountryPickerClickListener(
    private val activity: CreateAccountActivity,
    private val sheetBehavior: BottomSheetBehavior<*>,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        sheetBehavior.state = if (kind == 0) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN
    }
}
