package app.callbacks

import pool.ObjectPool

/** Pool whose acquire and release run under a shared lock. */
internal class SynchronizedPool(size: Int) : ObjectPool<Any>(size) {
  val lock = Any()

  /**
   * Acquire and release lock the same object, so the two never interleave.
   */
  override fun acquire(): Any? = synchronized(lock) { super.acquire() }
  override fun releaseChecked(instance: Any): Boolean = synchronized(lock) { super.releaseChecked(instance) }
}
