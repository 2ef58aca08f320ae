/*
 * Wraps a Kotlin callback as a Runnable so TimeoutTask can submit it to an executor.
 */
package com.jallelor.sdk.core.codec

internal class InvokeRunnable(private val callback: () -> Unit) : Runnable {
    override fun run() = callback()
}
