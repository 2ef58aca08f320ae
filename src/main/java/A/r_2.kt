package A

import android.view.View
import androidx.viewbinding.ViewBindings

/** The layout lookup R8 merged into this class: o finds a child view by id (androidx ViewBindings). */
object r_2 {
    @JvmStatic
    fun o(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)
}
