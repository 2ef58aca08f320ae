package com.jallelor.sdk.core.cache

/**
 * The loader of the SDK's hidden classes and the cache of the members looked up on them. The
 * class names are encoded and are not decoded here: every lookup finds no class, so callers go on
 * as they do for a missing class.
 */
object MethodCache {

    /** Reflected members by their fixed int keys. */
    @JvmField
    val METHODS: MutableMap<Any?, Any?> = HashMap()

    val cache: MutableMap<Any?, Any?>
        get() = METHODS

    val members: MutableMap<Any?, Any?>
        get() = METHODS

    val methods: MutableMap<Any?, Any?>
        get() = METHODS

    /**
     * The hidden class at the encoded position (tag, offset, length): none is found.
     */
    @JvmStatic
    fun loadClass(tag: Char, offset: Int, length: Int): Any {
        throw ClassNotFoundException("hidden class ${tag.code}:$offset:$length")
    }

    @JvmStatic
    fun resolveClass(tag: Char, offset: Int, length: Int): Any = loadClass(tag, offset, length)
}
