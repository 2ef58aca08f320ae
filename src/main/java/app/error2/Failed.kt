/*
 * Result carrying a JalleLorException, passing true to RequestHandler; toString appends the String
 * that byte_.if__3 returns for the exception.
 */
package app.error2

import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.cache.byte_

data class Failed(val exception: JalleLorException) : RequestHandler(true) {

    override fun toString(): String =
        super.toString() + ' ' +
            (byte_.if__3(arrayOf<Any?>(exception), -2147305712, 2147305713, System.currentTimeMillis().toInt()) as String)

}
