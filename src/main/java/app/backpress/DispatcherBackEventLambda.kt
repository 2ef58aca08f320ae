/*
 * Forwards back gesture events from an OnBackPressedDispatcher, and variant chooses the step.
 * Variant 0 records the last enabled callback of b in c_3 and calls its handleOnBackStarted. Any
 * other variant sends handleOnBackProgressed to c_3, or to the last enabled callback when c_3 is
 * null.
 */
package app.backpress

import androidx.activity.OnBackPressedDispatcher
import kotlin.jvm.internal.Lambda

class DispatcherBackEventLambda(
  private val dispatcher: OnBackPressedDispatcher,
  private val variant: Int
) : Lambda<Unit>(1), Function1<BackEventCompat, Unit> {
  override fun invoke(backEvent: BackEventCompat) {
    when (this.variant) {
      0 -> {
        var topCallback: OnBackPressedCallback? = dispatcher.b.lastOrNull<OnBackPressedCallback>({
          it.isEnabled
        })
        // When a callback is already recorded, b() runs before c_3 is overwritten.
        if (dispatcher.c_3 != null) {
          dispatcher.b()
        }
        dispatcher.c_3 = topCallback
        if (topCallback != null) {
          topCallback.handleOnBackStarted(backEvent)
        }
      }
      else -> {
        var callback: OnBackPressedCallback? = dispatcher.c_3
        if (callback == null) {
          callback = dispatcher.b.lastOrNull<OnBackPressedCallback>({
            it.isEnabled
          })
        }
        if (callback != null) {
          callback.handleOnBackProgressed(backEvent)
        }
      }
    }
  }
}
