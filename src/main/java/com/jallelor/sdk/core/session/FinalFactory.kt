/*
 * Supplies a brand-new FlowStore on every invocation, so callers never share one.
 */
package com.jallelor.sdk.core.session

import com.jallelor.sdk.core.flow3.FlowStore

internal object FinalFactory : () -> FlowStore {
    override fun invoke(): FlowStore = FlowStore()
}
