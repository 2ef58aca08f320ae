/*
 * Default TimerProvider, which creates a new Timer on each call.
 */
package com.jallelor.sdk.core.codec

import java.util.Timer

internal class TimerSource : TimerProvider {
    override fun getTimer(): Timer = Timer()
}
