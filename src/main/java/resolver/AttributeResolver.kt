package resolver

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** The pages of a pager as bindings: the page view's binding kept as its tag, else the page view itself. */
object AttributeResolver {

    @JvmStatic
    fun getChild(group: ViewGroup, index: Int): ViewBinding {
        val child = group.getChildAt(index)
        return child.tag as? ViewBinding ?: object : ViewBinding {
            override val root: android.view.View = child
        }
    }
}
