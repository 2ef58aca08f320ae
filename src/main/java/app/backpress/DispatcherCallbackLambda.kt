/*
 * Runs a no-argument action on an OnBackPressedDispatcher: variant 1 calls b(), and every other
 * variant calls c().
 */
package app.backpress

import androidx.activity.OnBackPressedDispatcher
import kotlin.jvm.internal.Lambda

class DispatcherCallbackLambda(
  private val dispatcher: OnBackPressedDispatcher,
  private val variant: Int
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    when (this.variant) {
      0 -> dispatcher.c()
      1 -> dispatcher.b()
      else -> dispatcher.c()
    }
  }
}
