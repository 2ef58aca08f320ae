/*
 * Closed set of value kinds held by a Binding; DelegateValue exposes its Config, other variants
 * keep payloads private.
 */
package com.jallelor.sdk.core.events2

import config.Config

sealed interface Value2 {
    class BooleanValue(private val flag: Boolean) : Value2
    class DoubleValue(private val number: Double) : Value2
    class StringValue(private val text: String) : Value2
    object NullValue2 : Value2
    class DelegateValue(val delegate: Config) : Value2
}
