package coroutine.scope

import kotlin.coroutines.CoroutineContext
import app.coroutines3.H_2
import app.coroutines3.L_2

public class CloseableScope(
  override val coroutineContext: CoroutineContext
) : AutoCloseable, H_2 {
  /**
   * Under Kotlin's use { }, this runs when the block ends, even if the block throws.
   */
  public override fun close() {
    L_2.d(coroutineContext, null)
  }
}
