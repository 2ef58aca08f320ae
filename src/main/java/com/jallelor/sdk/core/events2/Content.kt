package com.jallelor.sdk.core.events2

sealed interface Content {
    class TextContent(val text: String) : Content
    class CountContent(val count: Int) : Content
    /**
     * Index is private, so outside code can read only value and position.
     */
    class Binding(private val index: Int, val value: Value2, val position: Int) : Content
    object Sentinel : Content

    class Settings2(val level: Int, val enabled: Boolean, val label: String) : Content
}
