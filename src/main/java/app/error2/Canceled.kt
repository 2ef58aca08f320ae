/*
 * Result signalling that a request was cancelled, carrying its Canceler.
 */
package app.error2

import com.jallelor.sdk.core.state2.Canceler

data class Canceled(val canceler: Canceler) : RequestHandler(true)
