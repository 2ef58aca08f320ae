package databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import de.hdodenhof.circleimageview.CircleImageView

/** The options menu's views: the profile picture and header, the action text, the option list and the user's name. */
class ActivityStatusBlockBinding(
    override val root: FrameLayout,
    val ivProfile: CircleImageView,
    val layout: ConstraintLayout,
    val actionText: TextView,
    val rvList: RecyclerView,
    val nameText: TextView
) : ViewBinding
