package A

import android.view.View
import androidx.viewbinding.ViewBindings

/** The layout helpers R8 merged into this class: o finds a child view by id (androidx ViewBindings). */
object r_2 {
    @JvmStatic
    fun o(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)

    /** q makes a one-colour tint list. */
    @JvmStatic
    fun q(context: android.content.Context, color: Int): android.content.res.ColorStateList = android.content.res.ColorStateList.valueOf(color)
}
