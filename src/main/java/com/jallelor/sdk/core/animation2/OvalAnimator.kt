package com.jallelor.sdk.core.animation2

import android.util.Size
import kotlin.math.min

/**
 * Computes the size and offset of the face oval from the view size and passes them,
 * together with the relative width, to the shader program as uniforms.
 */
class OvalAnimator : UniformSetter() {

    @JvmField
    var running = false
    private var height: Int = 0
    private var width:Int = 0
    private var lastValue = 0f

    private var relativeWidth:Float = 0f

    // seconds passed since the start time was recorded
    private var remaining = 0f
    private var startTime = 0L

    private var ratio = 0.9f
    private var offset = floatArrayOf(0f,0f)
    private var size = floatArrayOf(0f,0f)
    @JvmField
    var timestamp = 1L

    /**
     * Set the base relative width of the oval
     *
     * @param p the base relative width
     */
    fun setProgress(p:Float){
        // The ratio is only stored here and reaches the uniforms at the next layout recompute.
        applyRatio(p)
    }

    private fun updateElapsed(){
        if(running) {
            val now = System.currentTimeMillis()
            // seconds elapsed since the animation began running
            val elapsed = (now - timestamp) / 1000.0f
            if (startTime == 0L) {
                startTime = now
            }
            // This equals (now - startTime) / 1000, so timestamp cancels out. startTime is set on
            // the first running update after each change to running.
            remaining = elapsed - (startTime-timestamp)/1000.0f
        }
    }
    private fun applyRunning(isRunning:Boolean){
        if(running != isRunning){
            if(isRunning){
                // The timestamp is reset only on a change from stopped to running.
                timestamp = System.currentTimeMillis()
                remaining = 0f
                startTime = 0L
            }
        }
        running  = isRunning
    }

    private fun updateAnimation(){
        updateElapsed()
        val newValue = getScale()
        // Layout is recomputed only while the capped scale still changes, so it stops once
        // remaining passes 0.5.
        if(lastValue != newValue){
            lastValue = newValue
            updateLayout()
        }
    }

    private fun getScale():Float{
        // Adds at most 0.5 to the ratio. With a ratio of 0.9 the relative width tops out at 1.4.
        return min(remaining, .5f)
    }


    private fun updateLayout() {
        val rw = ratio + lastValue
        if(rw != relativeWidth) {
            relativeWidth = rw
            val screen = Size(this.width, this.height)
            if(screen.width.toFloat() / screen.height.toFloat() <= 1.0){
                // portrait orientation
                this.size[0] = relativeWidth.times(screen.width)
                // Portrait gives a 3:4 oval, taller than wide: a width of 1080 at 0.9 gives 972 x
                // 1296.
                this.size[1] =  this.size[0] / 0.75f
            }else{
                // landscape orientation
                this.size[0] = relativeWidth.times(screen.height).times(3f/4f)
                this.size[1] =  relativeWidth.times(screen.height)
            }
            val screen2 = Size(this.width, this.height)
            // Offsets are fractions of the view that centre the oval, e.g. (540 - 486) / 1080 =
            // 0.05 horizontally.
            val oy = (screen2.height / 2.0f - size[1] / 2.0f) / screen2.height
            val ox = (screen2.width / 2.0f - size[0] / 2.0f) / screen2.width
            this.offset[0] = ox
            this.offset[1] = oy
        }
    }
    private fun applyRatio(ratio:Float){
        this.ratio = ratio
    }
    fun applyUniforms(program:Int) {
        var uniform: Int
        uniform = getUniformLocation(program, "hovalSize");
        setUniform2f(uniform,this.size[0],this.size[1])
        uniform = getUniformLocation(program, "hovalOffset");
        setUniform2f(uniform,this.offset[0],this.offset[1])
        uniform = getUniformLocation(program, "hovalRelativeWidth");
        setUniform1f(uniform, relativeWidth)
        uniform = getUniformLocation(program, "animationDuration");
        setUniform1f(uniform, 0.6f)
    }
    /**
     * Set whether the animation is running or stopped
     *
     * @param isRunning true if the animation is playing, stops if false
     */
    fun setRunning(isRunning:Boolean) {
        applyRunning(isRunning)
    }

    fun start() {
        updateAnimation()
    }

    fun isRunning() = running
    fun setSize(width:Int,height:Int){
        this.width = width
        this.height = height
        updateLayout()
    }

    companion object
}
