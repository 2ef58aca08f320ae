/*
 * Suspend block, run by PreviewSizeCollector on the main dispatcher, that passes its captured
 * preview size, possibly null, to setSurfaceSize on the controller's permissionHost.
 */
package com.jallelor.sdk.core.defaults

import android.util.Size
import kotlinx.coroutines.CoroutineScope

internal class PreviewSizeSuspendLambda(
    private val controller: SessionActivity,
    private val previewSize: Size?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.permissionHost.setSurfaceSize(previewSize)
    }
}
