/*
 * Runs face cropping on incoming bitmaps one at a time behind a mutex, reporting lifecycle events
 * and rate figures to a listener around each frame. Each call stops the rate meter, signals
 * resume, crops, signals stop only when a face was found, then ticks and restarts the meter and
 * passes its statistics and snapshot to the listener.
 */
package com.jallelor.sdk.core.flow3

import android.graphics.Bitmap
import com.jallelor.sdk.core.callbacks.LifecycleListener
import com.jallelor.sdk.core.face.FaceCropper
import com.jallelor.sdk.core.face2.Face
import com.jallelor.sdk.core.util2.RateMeter
import com.jallelor.sdk.core.processing.FrameProcessor
import com.jallelor.sdk.core.util.BaseController
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class BitmapProcessor(
    private val lifecycleListener: LifecycleListener,
    backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseController(backgroundDispatcher), FrameProcessor {
    private val rateMeter = RateMeter()
    private val mutex = Mutex()
    private val faceCropper = FaceCropper()

    init {
        // The listener gets a pause event once at construction, before any frame is processed.
        lifecycleListener.onPause()
    }

    override suspend fun processBitmap(
        frame: Bitmap
    ): Face? {
        // Holding the lock keeps concurrent calls from interleaving meter stop and start or their
        // listener events.
        return mutex.withLock {
            rateMeter.stop()

            lifecycleListener.onResume()

            val result = faceCropper.cropFace(frame)

            if (result != null) {
                lifecycleListener.onStop()
            }

            startProcessing()

            result
        }
    }

    private suspend fun startProcessing() {
        rateMeter.tick()
        rateMeter.start()
        lifecycleListener.onFramesCombined(rateMeter.statistics, rateMeter.snapshot)
    }
}
