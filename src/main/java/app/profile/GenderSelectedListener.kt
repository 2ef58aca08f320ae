/*
 * Spinner handler on the profile edit screen that stores the selected gender's code, as a string,
 * in the activity's genderCode. The list is read through the ObjectRef at selection time, so
 * replacing the list it holds takes effect without a new listener. Positions index that list
 * directly, so the spinner items must follow the same order.
 */
package app.profile

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import br.com.renvavex.plataformamobc.data.models.Gender
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import kotlin.jvm.internal.Ref

class GenderSelectedListener(
    val activity: ProfileEditActivity,
    val genderList: Ref.ObjectRef<List<Gender>>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        (parent?.getChildAt(0) as TextView).setTextColor(Color.BLACK);
        // On selecting a spinner item
        val item = genderList.element.get(position).code.toString()
        activity.genderCode = item
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
