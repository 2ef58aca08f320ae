/*
 * Builds observer lambdas that push Boolean or String values onto the views of a
 * LoadingDialogFragment's binding, one lambda per view property. Each lambda reads binding with !!
 * when it runs, not when it is created, so any of them throws if invoked while binding is null.
 * Visibility changes all go through visibilityFor, which turns the Boolean into a view visibility.
 */
package app.detector.ui

import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import document.views.visibilityFor

/**
 * A true value shows the first drawable id and false shows the second; ivStatus visibility is set
 * separately by statusIconVisibilityObserver.
 */
internal fun LoadingDialogFragment.statusIconObserver(): (Boolean) -> Unit = { success ->
    val dialogBinding = binding!!
    (dialogBinding.ivStatus as ImageView).setImageResource(if (success) 2131231342 else 2131231136)
}

internal fun LoadingDialogFragment.containerVisibilityObserver(): (Boolean) -> Unit = {
    val dialogBinding = binding!!
    (dialogBinding.clContainer as ConstraintLayout).visibility = visibilityFor(it)
}

internal fun LoadingDialogFragment.progressVisibilityObserver(): (Boolean) -> Unit = { visible ->
    val dialogBinding = binding!!
    (dialogBinding.pbLoading as ProgressBar).visibility = visibilityFor(visible)
}

internal fun LoadingDialogFragment.titleObserver(): (String) -> Unit = { titlePopUpMessage ->
    val dialogBinding = binding!!
    (dialogBinding.tvTitle as TextView).text = titlePopUpMessage
}

internal fun LoadingDialogFragment.subTitleObserver(): (String) -> Unit = { subTitlePopUpMessage ->
    val dialogBinding = binding!!
    (dialogBinding.tvSubTitle as TextView).text = subTitlePopUpMessage
}

/**
 * tvSubTitle is driven by two observers, this one for visibility and subTitleObserver for its
 * text.
 */
internal fun LoadingDialogFragment.subTitleVisibilityObserver(): (Boolean) -> Unit = { visible ->
    val dialogBinding = binding!!
    (dialogBinding.tvSubTitle as TextView).visibility = visibilityFor(visible)
}

internal fun LoadingDialogFragment.separatorVisibilityObserver(): (Boolean) -> Unit = { visible ->
    val dialogBinding = binding!!
    dialogBinding.separator.visibility = visibilityFor(visible)
}

/**
 * bOk also has okButtonTextObserver, so its text and visibility can change on their own.
 */
internal fun LoadingDialogFragment.okButtonVisibilityObserver(): (Boolean) -> Unit = { visible ->
    val dialogBinding = binding!!
    (dialogBinding.bOk as Button).visibility = visibilityFor(visible)
}

internal fun LoadingDialogFragment.okButtonTextObserver(): (String) -> Unit = { okButtonPopUpMessage ->
    val dialogBinding = binding!!
    (dialogBinding.bOk as Button).text = okButtonPopUpMessage
}

internal fun LoadingDialogFragment.statusIconVisibilityObserver(): (Boolean) -> Unit = { visible ->
    val dialogBinding = binding!!
    (dialogBinding.ivStatus as ImageView).visibility = visibilityFor(visible)
}
