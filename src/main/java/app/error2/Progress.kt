/*
 * Result reporting a progress value and message. Unlike the other results shown, it passes false
 * to RequestHandler.
 */
package app.error2

import com.jallelor.sdk.core.cache.byte_

data class Progress(val progress: Double, val message: String) : RequestHandler(false) {

    override fun toString(): String =
        super.toString() + ' ' +
            (byte_.if__3(arrayOf<Any?>(progress), 1731253652, -1731253642, System.currentTimeMillis().toInt()) as String) +
            ' ' + message

}
