/*
 * Collects AutoCloseables so they can be closed later, with lock guarding the set; once closed is
 * true, register closes each newcomer at once instead of keeping it.
 */
package coroutine.scope

import util.AutoCloseables

class CloseableRegistry {
  val lock = LockObject()

  @Volatile
  var closed = false

  val closeables = mutableSetOf<AutoCloseable>()
  val map = mutableMapOf<String, AutoCloseable>()

  fun register(closeable: AutoCloseable) {
    // closed is volatile, so this check sees a true set by another thread without taking lock.
    if (closed) {
      closeQuietly(closeable)
      return
    }

    synchronized(lock) {
      closeables.add(closeable)
    }
  }

  companion object {
    /**
     * Closes the specified [AutoCloseable], if any, wrapping every [Exception] in a [RuntimeException].
     */
    fun closeQuietly(closeable: AutoCloseable?) {
      if (closeable != null) {
        try {
          AutoCloseables.close(closeable)
        } catch (rethrown: Exception) {
          throw RuntimeException(rethrown)
        }
      }
    }
  }
}
