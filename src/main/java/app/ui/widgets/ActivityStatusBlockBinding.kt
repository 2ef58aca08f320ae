package app.ui.widgets

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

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

    /** The upload step dialog: cancel, upload button, document image, subtitle and title. */
    val bCancel: View? get() = view1
    val button: View? get() = view2
    val ivDocument: View? get() = view3
    val tvUploadDocumentSubTitle: View? get() = view4
    val tvUploadDocumentTitle: View? get() = view5

    /** The status block screen: accept button, header image, toolbar, title, detail and footer texts. */
    val btnAccept: MaterialButton get() = view1 as MaterialButton
    val ivHeaderImage: ImageView get() = view2 as ImageView
    val toolbar: Toolbar get() = view3 as Toolbar
    val tvTitle: TextView get() = view4 as TextView
    val tvDetail: TextView get() = view5 as TextView
    val tvFooter: TextView get() = view6 as TextView

    /** The senior registration screen: scan and send buttons, logo, close button, progress and code field. */
    val btScan: MaterialButton get() = view1 as MaterialButton
    val btSend: MaterialButton get() = view2 as MaterialButton
    val ivLogo: ImageView get() = view3 as ImageView
    val ibClose: ImageButton get() = view4 as ImageButton
    val progressBar: ProgressBar get() = view5 as ProgressBar
    val tieCode: TextInputEditText get() = view6 as TextInputEditText
}
