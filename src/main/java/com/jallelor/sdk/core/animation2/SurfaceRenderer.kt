/*
 * Receives settings through the SourceHandle interface and routes each value, through a one-line
 * private helper, to one of the owned rendering components, such as the blur overlay, view
 * transform, tracker, point mover or image mask. configure must run before anything reaches the
 * texture surface, because that field is only assigned there; configure also sizes most other
 * components from the same width and height. A few paths couple components: the result mask reads
 * the scaler's alpha and scale, and a layout change resets the mask bounds after updating the
 * scaler.
 */
package com.jallelor.sdk.core.animation2

import android.graphics.Rect
import android.util.Size
import app.error2.NaturalStyle
import com.jallelor.sdk.core.gl2.Viewport

/**
 * Apart from the texture surface, which configure replaces on every call, each component is
 * created once together with the renderer.
 */
internal class SurfaceRenderer : SourceHandle {

    /**
     * Reading this before configure throws UninitializedPropertyAccessException, so
     * setTimeoutMillis may only be called after configure.
     */
    private lateinit var surface: TextureSurface
    private var overlay = BlurEffect()
    private var scaler = ViewTransform()
    private var viewport = RingShape()
    private var preview = CameraPreview()
    private var tracker = OvalAnimator()
    private val progressRing: ProgressRing = ProgressRing()
    private val guideOverlay: AlphaLayer = AlphaLayer()
    private val frameBuffer: ThresholdUniformSetter = ThresholdUniformSetter()
    private val toneSink: PointMover = PointMover()
    private val resultPanel: ImageMask = ImageMask()
    private val cornerCurve: BezierCurve = BezierCurve()

    /**
     * An interface setter's name does not tell which component gets the value, so follow the
     * private helper: a focus mode, for example, ends up as the preview's texture argument.
     */
    override fun setFocusMode(mode: Int) {
        resetPreview(mode)
    }

    private fun resetPreview(value: Int) {
        preview.applyTexture(value)
    }

    override fun setExposure(exposure: Float) {
        setTrackerLevel(exposure)
    }

    override fun setBrightness(brightness: Float) {
        guideOverlay.setAlpha(brightness)
    }

    override fun setFlashMode(mode: Int) {
        presentResult(mode)
    }

    override fun setFrameRate(frameRate: Int) {
        updateOverlay(frameRate)
    }

    override fun setTimestamp(timestamp: Long) {
        applyToneLevel(timestamp)
    }

    override fun setSwitchState(state: Int) {
        updateViewport(state)
    }

    override fun setTimeoutMillis(timeoutMillis: Int) {
        drawSurface(timeoutMillis)
    }

    override fun setCallback(event: NaturalStyle) {
        handleOverlayEvent(event)
    }

    override fun setOrientation(orientation: Int) {
        updateProgress(orientation)
    }

    override fun setQuality(quality: Int) {
        adjustScaler(quality)
    }

    override fun setTimeout(timeout: Int) {
        updateGuide(timeout)
    }

    override fun setPriority(priority: Int) {
        resetTracker(priority)
    }

    override fun setRetryCount(count: Int) {
        updateFrameBuffer(count)
    }

    override fun setCapacity(capacity: Int) {
        setOverlayLevel(capacity)
    }

    override fun setCacheMode(mode: Int) {
        restartTracker(mode)
    }

    override fun setDisplayMode(mode: Int) {
        returnResult(mode)
    }

    override fun setHandle(handle: Int) {
        cornerCurve(handle)
    }

    override fun setStrictMode(mode: Int) {
        applyToneIndex(mode)
    }

    override fun setZoom(zoom: Float) {
        scaleOverlay(zoom)
    }

    override fun setTorchEnabled(enabled: Boolean) {
        setTrackerFlag(enabled)
    }

    override fun applyMatrix(matrix: FloatArray, matrix2: FloatArray) {
        setProgressRange(matrix, matrix2)
    }

    override fun setPan(x: Float, y: Float) {
        applyToneRange(x, y)
    }

    private fun updateOverlay(value: Int) {
        // When the overlay is not in blur mode the value is dropped, not stored, and a later
        // setCallback that changes the mode does not replay it here.
        overlay.takeIf { it.isBlurMode() }?.setAmount(value)
    }

    private fun applyToneRange(x: Float, y: Float) {
        toneSink.setPoint(x, y)
    }

    private fun scaleOverlay(factor: Float) {
        overlay.setBlurFactor(factor)
    }

    private fun clearTone() {
        toneSink.advanceCurve()
    }

    private fun adjustScaler(value: Int) {
        scaler.setScale(value)
    }

    private fun presentResult(value: Int) {
        // The range comes from whatever alpha and scale the scaler holds at this moment, so the
        // result depends on earlier setQuality, configure and viewport size calls.
        resultPanel.setAnimationRange(scaler.getAlpha(), scaler.getScale())
        resultPanel.setMaskAlpha(value)
    }

    override fun onViewportSizeChanged(rect: Rect, size: Size) {
        applyLayout(rect, size)
    }

    override fun configure(width: Int, height: Int, target: Viewport, fullScreen: Boolean) {
        // Each call builds a new surface, which discards any resolution applied earlier through
        // setTimeoutMillis.
        surface = TextureSurface().apply { setSize(width, height) }
        frameBuffer.setWindow(width, height)
        // takeIf on this yields null when fullScreen is false, so the safe call skips the offset
        // and the scaler keeps its previous one; when it is true the offset gets the source height
        // and the target's height.
        takeIf { fullScreen }?.scaler?.setOffset(height, target.height)
        preview.setSize(width, height)
        viewport.setRadii(width, height)
        tracker.setSize(width, height)
        overlay.setOffset(width, height)
        // Only the result panel gets the target viewport's size alongside the source size.
        resultPanel.applyBounds(width, height, target.width, target.height)
    }

    private fun updateGuide(value: Int) {
        guideOverlay.applyAlpha(value)
    }

    private fun applyToneLevel(time: Long) {
        toneSink.setTimeLong(time)
    }

    private fun handleOverlayEvent(event: NaturalStyle) {
        overlay.setMode(event)
    }

    private fun updateProgress(value: Int) {
        progressRing.drawColors(value)
    }

    private fun setProgressRange(colors: FloatArray, colors2: FloatArray) {
        progressRing.setColors(colors, colors2)
    }

    /**
     * onStart advances the tone curve, onPause resets it and onStop clears the result mask; none
     * of these touches the tracker or the surface.
     */
    override fun onStart() {
        clearTone()
    }

    override fun onStop() {
        finishResult()
    }

    override fun onPause() {
        flushTone()
    }

    private fun finishResult() {
        resultPanel.resetMask()
    }

    private fun returnResult(value: Int) {
        resultPanel.setMaskPadding(value)
    }

    private fun flushTone() {
        toneSink.resetCurve()
    }

    private fun setOverlayLevel(value: Int) {
        overlay.setSize(value)
    }

    private fun setTrackerFlag(flag: Boolean) {
        tracker.setRunning(flag)
    }

    private fun drawSurface(value: Int) {
        surface.applyResolution(value)
    }

    private fun updateViewport(value: Int) {
        viewport.setRadius(value)
    }

    private fun updateFrameBuffer(value: Int) {
        frameBuffer.applyThreshold(value)
    }

    private fun applyLayout(rect: Rect, size: Size) {
        scaler.setBounds(rect, size)
        // The scaler gets its new bounds before the result panel resets its own.
        resultPanel.resetBounds()
    }

    private fun setTrackerLevel(value: Float) {
        tracker.setProgress(value)
    }

    private fun applyToneIndex(value: Int) {
        // Calls the PointMover property as a function, which Kotlin resolves through an invoke
        // operator; the BezierCurve call in setHandle works the same way.
        toneSink(value)
    }

    private fun resetTracker(value: Int) {
        // Unlike restartTracker, this calls start whatever the running state; both paths call
        // start before applyUniforms.
        tracker.start()
        tracker.applyUniforms(value)
    }

    // Only restarts the tracker when it reports itself active.
    private fun restartTracker(value: Int) {
        // When the tracker is not running, setCacheMode discards the value, and nothing here
        // applies it on a later start.
        if (tracker.isRunning()) {
            tracker.start()
            tracker.applyUniforms(value)
        }
    }
}
