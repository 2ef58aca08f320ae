/*
 * Closed set of content kinds; because the interface is sealed, a when over Content can list every
 * variant without an else branch.
 */
package com.jallelor.sdk.core.events2

sealed interface Content {
    class TextContent(val text: String) : Content
    class CountContent(val count: Int) : Content
    /**
     * index is private, so code outside Binding can read it only through dispatch.
     */
    class Binding(private val index: Int, val value: Value2, val position: Int) : Content {
        companion object {
            /** Selector + offset 0 (noise takes no part): the ack's own number, args[0] a Binding. */
            @JvmStatic
            fun dispatch(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any? = when (selector + offset) {
                // For example, selector 3 with offset -3 sums to 0; if args[0] is not a Binding,
                // the cast throws ClassCastException.
                0 -> (args[0] as Binding).index
                else -> throw IllegalArgumentException("No operation ${selector + offset}")
            }
        }
    }
    object Sentinel : Content

    class Settings2(val level: Int, val enabled: Boolean, val label: String) : Content
}
