package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/* imports of the library half below
import br.com.renvavex.plataformamobc.ui.webview.LoginCallbacks
*/

import com.github.clans.fab.FloatingActionMenu
/* imports of the library half below
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior

import motion.BackProgressHelper
*/

/**
 * Animator listener shared by several components; [type] selects which action runs for [target].
 */
public class AnimatorDispatcher(val target: Any, val type: Int) : AnimatorListenerAdapter() {
  public override fun onAnimationEnd(animation: Animator) {
    when(type) {
      /* library half (copied Material internals: dropdown icon, hide-on-scroll, bottom and side sheet settling, back
      progress; kind 2 has no caller; the served library does this work): kept out of compilation
      0 -> {
        val delegate = target as DropdownIconDelegate
        delegate.refreshIconState()
        // The icon state is refreshed before the next animator starts, so the chained animation
        // begins from the updated state.
        delegate.nextAnimator.start()
      }
      1 -> {
        (target as HideBottomViewOnScrollBehavior<*>).h = null
      }
      2 -> {
        (target as LoginCallbacks).end()
        // The listener is removed, so a restarted animator does not call end() again.
        animation.removeListener(this)
      }
      3 -> {
        val behavior = target as BottomSheetBehavior<*>
        behavior.J(5)
        val reference = behavior.U
        // The stored reference may be null or already cleared, so layout is requested only while
        // the view is still reachable.
        if (reference != null && reference.get() != null) {
          (behavior.U.get() as View).requestLayout()
        }
      }
      5 -> {
        val helper = target as BackProgressHelper
        // Translation and back progress both return to zero, so the next gesture starts from rest.
        helper.view.translationY = 0.0f
        helper.updateBackProgress(0.0f)
      }
      6 -> {
        val behavior = target as SideSheetBehavior<*>
        behavior.x(5)
        val reference = behavior.p
        if (reference != null && reference.get() != null) {
          (behavior.p.get() as View).requestLayout()
        }
      }
      */
      else -> {
        super.onAnimationEnd(animation)
      }
    }
  }

  public override fun onAnimationStart(animation: Animator) {
    // Only type 4 acts on start, and every other type acts only on end.
    when(type) {
      4 -> {
        val menu = target as FloatingActionMenu
        menu.menuIconView.setImageResource(if (menu.isOpened) 2131231140 else 2131231112)
      }
      else -> {
        super.onAnimationStart(animation)
      }
    }
  }
}
