package com.jallelor.sdk.core.codec

import java.util.Timer

internal class TimerFactory : TimerProvider {
    /**
     * Each call starts a new, non-daemon Timer thread.
     */
    override fun getTimer(): Timer = Timer()
}
