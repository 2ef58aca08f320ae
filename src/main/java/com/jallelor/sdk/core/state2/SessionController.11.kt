package com.jallelor.sdk.core.state2

import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.ErrorFormatting
import com.jallelor.sdk.core.state.Abortable
import com.jallelor.sdk.core.util.BaseController

internal class SessionController : BaseController(), Abortable {

    sealed class Step {

        class Erred(val e: JalleLorException) : Step() {

            /**
             * Equality follows the wrapped exception, matching hashCode.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Erred) return false
                return e == other.e
            }

            override fun hashCode(): Int = e.hashCode()

            /**
             * super.toString() uses the overridden hashCode, so equal steps print the same prefix.
             */
            override fun toString(): String = super.toString() + ' ' + ErrorFormatting.Describer.describe(e)
        }

        class Aborted(val source: Source) : Step() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Aborted) return false
                return source == other.source
            }

            override fun hashCode(): Int = source.hashCode()

            /**
             * The source is left out, so every Aborted step prints alike.
             */
            override fun toString(): String = super.toString() + " Canceled"
        }
    }
}
