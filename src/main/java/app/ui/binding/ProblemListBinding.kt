package app.ui.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the bike problems list (fragment_problem_list): close button, the problems, title and text. */
class ProblemListBinding(
    val root: ConstraintLayout,
    val button: View,
    val mainView: View,
    val headerView: View,
    val textView: View
)
