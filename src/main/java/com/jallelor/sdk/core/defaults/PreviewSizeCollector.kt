/*
 * Collects a flow of optional preview sizes and, for each value, switches to the main dispatcher
 * to pass it, null included, to the controller's permission host.
 */
package com.jallelor.sdk.core.defaults

import android.util.Size
import com.jallelor.sdk.core.util.logTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PreviewSizeCollector(private val collector: CoroutineScope, private val controller: SessionActivity) : FlowCollector<Size?> {

    override suspend fun emit(value: Size?) {
        // Tag and message are built here, but nothing is printed
        collector.logTag()
        "Camera previewSize received $value"
        collector.logTag()
        // Because withContext suspends until the block finishes, emit returns only after the
        // surface size is set, so the next value waits for it.
        withContext(Dispatchers.Main, PreviewSizeSuspendLambda(controller, value))
    }
}
