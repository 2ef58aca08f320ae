package com.jallelor.sdk.core.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * The face outline over the camera preview (faceOverlay of CameraOverlayBinding): the oval traced
 * as far as the capture's progress and a faint full oval behind it; it keeps two mirrored guide points
 * (PointReflector's, which nothing calls: they are not drawn, so no dot stands in the corner).
 * The animation helpers of this package drive it.
 */
class AnimatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** The stroke of the traced part; StartFillListener switches it to fill-and-stroke. */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8f
        color = Color.WHITE
    }

    /** The traced outline and its glow; both fade together. */
    val mainPaint = Paint(paint)
    val lightPaint = Paint(paint).apply { alpha = 96 }

    /** The oval the progress is traced along. */
    val pathShape = PathShape()
    val shape: PathShape get() = pathShape

    /** Guide points mirrored across the vertical and the horizontal axis. */
    val horizontalMirror = Mirror()
    val verticalMirror = Mirror()

    /** True from an animation's start to its end. */
    var isAnimating = false
        private set

    private var tracedPath: Path = Path()

    /** The outline's stroke width. */
    var strokeWidth: Float
        get() = paint.strokeWidth
        set(value) {
            paint.strokeWidth = value
            mainPaint.strokeWidth = value
        }

    /** Shows [path] as the traced part of the outline. */
    fun updatePath(path: Path) {
        tracedPath = path
    }

    fun drawPath(path: Path) = updatePath(path)

    /** An animated colour value becomes the outline's colour. */
    fun updateIntValue(value: Int) {
        paint.color = value
        mainPaint.color = value
        invalidate()
    }

    fun handleAnimationStart() {
        isAnimating = true
        invalidate()
    }

    fun handleAnimationEnd() {
        isAnimating = false
        invalidate()
    }

    /** The 300×400 oval fits the view inside its stroke, centred; set at layout, before the first getSegment. */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val scale = minOf((w - strokeWidth) / 300f, (h - strokeWidth) / 400f)
        pathShape.setScale(scale)
        pathShape.setOffset((w - 300f * scale) / 2, (h - 400f * scale) / 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(pathShape.path, lightPaint)
        canvas.drawPath(tracedPath, if (isAnimating) paint else mainPaint)
    }

    /** A guide point. */
    class Mirror {
        var x = 0f
            private set
        var y = 0f
            private set

        fun plot(x: Float, y: Float) {
            this.x = x
            this.y = y
        }
    }

    /** Told when an animation it runs has ended. */
    fun interface AnimationRunner {
        fun onEnd()
    }

    /**
     * One outline animation that restarts from where it stopped: its animator, rebuilt from the
     * last progress after a cancel.
     */
    class AnimationTrack(private val view: AnimatedView, private var animator: ValueAnimator?) {
        private var cancelled = false

        /** Traces from [progress] to the full outline. */
        fun animatorFrom(progress: Float): ValueAnimator =
            ValueAnimator.ofFloat(progress, 1f).apply {
                addUpdateListener(AnimatorUpdateAdapter(view, 0))
            }

        companion object {
            /**
             * By key + offset: 1 marks the restarted animator running, 5 takes a replacement
             * animator, 9 and 14 give the current animator, 11 whether the track was cancelled,
             * 13 builds an animator from a progress.
             */
            @JvmStatic
            fun dispatch(args: Array<Any?>, key: Int, offset: Int, salt: Int): Any? {
                val track = args[0] as AnimationTrack
                return when (key + offset) {
                    1 -> { track.cancelled = false; null }
                    5 -> { track.cancelled = true; track.animator = args[1] as ValueAnimator?; null }
                    11 -> track.cancelled
                    13 -> track.animatorFrom((args[1] as Number).toFloat())
                    else -> track.animator as Animator?
                }
            }
        }
    }

    /** What an animator's updates change: mode 0 the traced progress, any other the fade. */
    object Updates {
        @JvmStatic
        fun applyMode0(view: AnimatedView, animation: ValueAnimator) {
            view.updatePath(view.pathShape.getSegment(animation.animatedValue as Float))
            view.invalidate()
        }

        @JvmStatic
        fun applyMode1(view: AnimatedView, animation: ValueAnimator) {
            view.alpha = (animation.animatedValue as Number).toFloat()
        }
    }

    companion object {
        /**
         * By key + offset: 10 gives the outline shape, 26 shows the path in args[1], 39 sets
         * whether an animation runs from args[1].
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, offset: Int, salt: Int): Any? {
            val view = args[0] as AnimatedView
            return when (key + offset) {
                10 -> view.pathShape
                26 -> { args[1]?.let { view.updatePath(it as Path) }; null }
                else -> { view.isAnimating = args[1] as Boolean; null }
            }
        }
    }
}
