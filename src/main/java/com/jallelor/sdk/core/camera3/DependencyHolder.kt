/*
 * Bundles seven listener and controller objects passed to the constructor and exposes them through
 * the ListenerProvider getters, so code handed a ListenerProvider can reach all of them from one
 * object.
 */
package com.jallelor.sdk.core.camera3

import com.jallelor.sdk.core.callbacks.CameraCallback
import com.jallelor.sdk.core.callbacks.ErrorListener
import com.jallelor.sdk.core.callbacks.FrameResetListener
import com.jallelor.sdk.core.callbacks.LifecycleListener
import com.jallelor.sdk.core.callbacks.ListenerProvider
import com.jallelor.sdk.core.callbacks.ScaleListener
import com.jallelor.sdk.core.callbacks.StartListener
import com.jallelor.sdk.core.callbacks.ZoomController

/**
 * No argument is checked or wrapped; each is kept in a private val, so every getter returns the
 * same instance on each call for the holder's lifetime.
 */
class DependencyHolder(private val lifecycleListener: LifecycleListener, private val resetListener: FrameResetListener, private val startListener: StartListener,  private val cameraCallback: CameraCallback, private val scaleListener: ScaleListener, private val zoomController: ZoomController, private val errorListener: ErrorListener) : ListenerProvider {
    override fun getLifecycleListener(): LifecycleListener = lifecycleListener
    override fun getCameraCallback(): CameraCallback = cameraCallback
    override fun getStartListener(): StartListener = startListener
    override fun getScaleListener(): ScaleListener = scaleListener
    /**
     * The constructor takes this listener second, so positional arguments must follow the
     * constructor's order, not the order of these getters.
     */
    override fun getResetListener(): FrameResetListener = resetListener
    override fun getZoomController(): ZoomController = zoomController
    override fun getErrorListener(): ErrorListener = errorListener
}
