/*
 * Keeps released objects in a fixed-size array used as a stack, with count marking the top. The
 * release methods push onto it and acquire pops from it, so acquire always returns the most
 * recently released instance.
 */
package pool

open class ObjectPool<T : Any> {
    @JvmField
    val items: Array<Any?>

    @JvmField
    var count: Int = 0

    constructor(maxSize: Int) {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls<Any>(maxSize)
    }

    constructor() {
        items = arrayOfNulls<Any>(DEFAULT_MAX_POOL_SIZE)
    }

    open fun acquire(): T? {
        if (count > 0) {
            val lastPooledIndex: Int = count - 1
            val instance: T?  = items[lastPooledIndex] as T
            // Clearing the slot drops the pool's reference once the object is handed out.
            items[lastPooledIndex] = null
            count--
            return instance
        }
        return null
    }

    // Stores the instance without checking whether it is already pooled.
    fun release(instance: T) {
        // When the pool is full the instance is silently dropped.
        if (count < items.size) {
            items[count] = instance
            count++
        }
    }

    /**
     * Throws if this exact reference is already pooled. Returns false when the pool is full, e.g.
     * on the 257th release into a default-sized pool that nothing has acquired from.
     */
    open fun releaseChecked(instance: Any): Boolean {
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (count < items.size) {
            items[count] = instance
            count++
            return true
        }
        return false
    }

    private fun isInPool(instance: Any): Boolean {
        for (i in 0 until count) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }

    companion object {
        private const val DEFAULT_MAX_POOL_SIZE = 256
    }
}
