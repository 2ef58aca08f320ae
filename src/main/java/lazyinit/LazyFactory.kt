package lazyinit

import kotlin.jvm.internal.Ref

object LazyFactory {

    // Using a unique token instead of null ensures we can distinguish between
    // "not initialized" and "initialized to null" states.
    val UNINITIALIZED = Any()

    /**
     * The returned function runs initializer on its first call. Later calls return the stored
     * value, even when it is null.
     */
    fun create(initializer: () -> Any?): () -> Any? {
        val valueHolder = Ref.ObjectRef<Any?>().apply { element = UNINITIALIZED }

        return {
            if (valueHolder.element === UNINITIALIZED) {
                // If initializer throws, the holder stays UNINITIALIZED and the next call runs it
                // again.
                valueHolder.element = initializer()
            }

            // Return the stored value
            valueHolder.element
        }
    }
}
