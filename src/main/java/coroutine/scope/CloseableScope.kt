/*
 * Makes a coroutine scope an AutoCloseable: close cancels the Job in its context, and with it
 * every coroutine launched there.
 */
package coroutine.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

public class CloseableScope(
  override val coroutineContext: CoroutineContext
) : AutoCloseable, CoroutineScope {
  public override fun close() {
    coroutineContext.cancel(null)
  }
}
