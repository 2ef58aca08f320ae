package app.ui.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.ncorti.slidetoact.SlideToActView

/**
 * The identity check screen's views (activity_dorlemex): the three steps (image and text each),
 * the start button, the slider, the info text, the toolbar and the loading panel.
 */
class CpfBinding(
    val root: LinearLayout,
    val btnStart: MaterialButton,
    val ivAllDone: ImageView,
    val ivTakePhotos: ImageView,
    val ivTakeSelfie: ImageView,
    val loading: LoadingBinding,
    val slideToAct: SlideToActView,
    val toolbar: Toolbar,
    val tvAllDone: TextView,
    val tvInfo: TextView,
    val tvTakePhotos: TextView,
    val tvTakeSelfie: TextView
)
