package com.jallelor.sdk.core.util

/**
 * Builds the log tags of the SDK: the tag of an object is its class's simple name (the last part
 * of the binary name for anonymous and lambda classes).
 */
object ArrayInvoker {

    /**
     * Runs the operation named by selector + offset; noise takes no part. 0 returns the tag of
     * args[0].
     */
    @JvmStatic
    fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? {
        return when (selector + offset) {
            0 -> getTag(args[0])
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }
    }

    /**
     * The tag of [owner], "null" for a missing owner.
     */
    @JvmStatic
    fun getTag(owner: Any?): String {
        if (owner == null) return "null"
        val type = owner.javaClass
        return type.simpleName.ifEmpty { type.name.substringAfterLast('.') }
    }

    @JvmStatic
    fun nameOf(scope: Any?): String = getTag(scope)

    @JvmStatic
    fun scopeName(scope: Any?): String = getTag(scope)

    @JvmStatic
    fun describeScope(scope: Any?): String = getTag(scope)
}

/**
 * The log tag of the receiver.
 */
fun Any.logTag(): String = ArrayInvoker.getTag(this)

/**
 * The log tag of [owner].
 */
@JvmName("logTagOf")
fun logTag(owner: Any?): String = ArrayInvoker.getTag(owner)

/**
 * The log tag of the receiving scope.
 */
fun Any.scopeName(): String = ArrayInvoker.getTag(this)
