/*
 * Wraps one EncodedFrame in a data class, whose equals, hashCode and copy come from that single
 * property.
 */
package com.jallelor.sdk.core.state

data class FrameEncoded(val encodedFrame: EncodedFrame)
