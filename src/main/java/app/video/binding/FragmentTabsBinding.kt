package app.video.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton

/** The views of activity_registration_instructions_video that RegistrationInstructionsVideoActivity looks up. */
class FragmentTabsBinding(
    val root: LinearLayout,
    val acceptButton: MaterialButton,
    val ivHeaderImage: ImageView,
    val deniedText: TextView,
    val description: TextView
)
