/*
 * Lets a timer invoke the owner's action through the plain function type.
 */
package com.jallelor.sdk.core.codec

internal class DelayedActionRunner(private val owner: DelayedAction) : (() -> Unit) {

    override fun invoke() {
        runAction()
    }

    fun runAction() {
        owner.action.invoke()
    }
}
