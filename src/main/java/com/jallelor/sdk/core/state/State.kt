/*
 * Models the steps of an authentication process as a closed set of states. Objects stand for
 * states with no data, and data classes carry a session, a progress fraction, a captured frame or
 * an error. Each state prints its class name followed by a description of what it carries.
 */
package com.jallelor.sdk.core.state

import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.cache.CaptureSource
import com.jallelor.sdk.core.cache.describeException
import com.jallelor.sdk.core.cache.formatTwoDecimals
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.core.util.Reflect

/**
 * The state of an jalleLor authentication process.
 */
public sealed class State {

    /**
     * Uses the runtime class, so every subclass prints its own simple name without overriding
     * this.
     */
    override fun toString(): String = javaClass.simpleName

    public object Idle : State()

    public object Ready : State()

    /**
     * As a data class, equality and hashing defer to the session's own equals and hashCode.
     */
    internal data class SessionState(val session: SessionParams) : State() {
        override fun toString(): String = super.toString() + " " + Reflect.describe(session)
    }

    internal data class ProgressState(val fraction: Double) : State() {
        /**
         * Appends the fraction after the class name, formatted through formatTwoDecimals.
         */
        override fun toString(): String = super.toString() + " " + fraction.formatTwoDecimals()
    }

    public data class FrameState(val frame: CaptureSource) : State() {
        override fun toString(): String = super.toString() + " " + Reflect.describe(frame)
    }

    internal object Stopped : State()

    public object Cancelled : State()

    /** An error has occurred */
    public data class ErrorState(val error: JalleLorException) : State() {
        /**
         * Appends the exception through describeException rather than relying on the exception's
         * own toString.
         */
        override fun toString(): String = super.toString() + " " + describeException(error)
    }

    public object Paused : State()
}
