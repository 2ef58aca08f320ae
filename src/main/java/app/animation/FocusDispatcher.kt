package app.animation

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

/**
 * Focus listener shared by several screens; [type] selects which action runs for [target].
 */
public class FocusDispatcher(val target: Any, val type: Int) : android.view.View.OnFocusChangeListener {
  public override fun onFocusChange(v: View?, hasFocus: Boolean) {
    when(type) {
      /* library half (copied Material TextInputLayout end-icon delegates: clear text, dropdown; the served library does this work): kept out of compilation
      // hasFocus is ignored here, and visibility is recomputed from the delegate's own state.
      0 -> {
        val delegate = target as ClearTextIconDelegate
        delegate.animateIcon(delegate.shouldBeVisible())
      }
      1 -> {
        val delegate = target as DropdownIconDelegate
        delegate.editTextHasFocus = hasFocus
        delegate.refreshIconState()
        // Losing focus unchecks the icon and clears popupDirty, so the next focus starts from a
        // closed state.
        if (!hasFocus) {
          delegate.setIconChecked(false)
          delegate.popupDirty = false
        }
      }
      */
      else -> {
        val context: Context = target as RegisterCardActivity
        // v is dereferenced with !!, so this branch needs a non-null view. A null v throws.
        if (!hasFocus) {
          // Hide the soft keyboard once the field loses focus
          val view = v!!
          // "input_method" is Context.INPUT_METHOD_SERVICE. Flag 0 hides the keyboard
          // unconditionally.
          val inputMethodManager = context.getSystemService("input_method") as InputMethodManager
          inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
      }
    }
  }
}
