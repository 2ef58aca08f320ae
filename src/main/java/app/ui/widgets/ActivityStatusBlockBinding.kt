package app.ui.widgets

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The binding shared by the list item layouts that have the same shape: a root and up to six
 * views. Each view holder reads the slots its layout fills, by name or as view1..view6.
 */
class ActivityStatusBlockBinding(
    override val root: View,
    val view1: View? = null,
    val view2: View? = null,
    val view3: View? = null,
    val view4: View? = null,
    val view5: View? = null,
    val view6: View? = null
) : ViewBinding {
    /** The value label of a credit value tag. */
    val tvValueTag: View? get() = view1

    /** A vehicle or ticket row: its container, last activation date and title. */
    val container: View? get() = view1
    val dateText: View? get() = view2
    val titleText: View? get() = view3

    /** A ticket row also has its delete button and picture. */
    val deleteImage: View? get() = view4
    val image: View? get() = view5
}
