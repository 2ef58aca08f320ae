/*
 * Derives an inner and outer radius from two integers and sends them to a program as the float
 * uniforms innerRadius and outerRadius. Both public methods wrap their arguments in an array for
 * the shared dispatch, which picks either the derivation branch or applyRadii; counter and guard
 * are rewritten modulo 128 on each pass, so they stay in 0 to 127.
 */
package com.jallelor.sdk.core.animation2

class RingShape : UniformSetter() {
    @JvmField
    var innerRadius: Float = 1.0f

    @JvmField
    var outerRadius: Float = 1.0f

    fun setRadius(program: Int) {
        dispatch(
            arrayOf<Any?>(this, program),
            2127289065, -2127289064, program
        )
    }

    /**
     * Supplies the three-element array that the derivation branch reads; there the two ints are
     * used as a width and a height, not stored as radii directly.
     */
    fun setRadii(innerRadius: Int, outerRadius: Int) {
        dispatch(
            arrayOf<Any?>(this, innerRadius, outerRadius),
            -381882098, 381882098, innerRadius
        )
    }

    companion object {
        private var counter: Int = 0
        private var guard: Int = 1

        init {
            guard = (counter + 0x37) % 128
        }

        // The key pair selects the operation: radii update when it does not evaluate to 1, uniform upload otherwise.
        @JvmStatic
        fun dispatch(args: Array<Any?>, mode: Int, xRef: Int, vConst: Int): Any? {
            val notMode = mode.inv()
            val notXRef = xRef.inv()
            val notVConst = vConst.inv()
            if (((mode or notXRef or vConst).inv() or (xRef or (notMode or notVConst)).inv()) * 210
                + (((notXRef or notVConst).inv() or (notMode or vConst).inv()) * 210
                        + ((notMode or notXRef).inv() * 210 + (xRef * -209 + mode * -209))) != 1
            ) {
                val csem_this = args[0] as RingShape
                val width = (args[1] as Number).toInt()
                val height = (args[2] as Number).toInt()
                counter = (guard + 0x29) % 128
                val f = width.toFloat()
                // The width is divided by 0.75 and then by 2, so a width of 300 gives 400 and then
                // an inner radius of 200.
                csem_this.innerRadius = f / 0.75f / 2.0f
                val pow = Math.pow((f / 2.0f).toDouble(), 2.0)
                // This is half the diagonal of the width-by-height box: a width of 300 and a
                // height of 400 give sqrt(150² + 200²) = 250.
                csem_this.outerRadius = Math.sqrt(Math.pow((height / 2.0f).toDouble(), 2.0) + pow).toFloat()
                guard = (counter + 0x55) % 128
                return null
            }
            return applyRadii(args)
        }

        private fun applyRadii(args: Array<Any?>): Any? {
            val csem_this = args[0] as RingShape
            val thred = (args[1] as Number).toInt()
            val next = counter + 0x33
            guard = next % 128

            if (next % 2 == 0) {
                UniformSetter.setUniform1f(UniformSetter.getUniformLocation(thred, "innerRadius"), csem_this.innerRadius)
                UniformSetter.setUniform1f(UniformSetter.getUniformLocation(thred, "outerRadius"), csem_this.outerRadius)
                throw NullPointerException()
            }
            // Looks up each uniform by name in program thred and sets it to the matching field, so
            // the radii should be derived before this call or both stay at their defaults of 1.0.
            UniformSetter.setUniform1f(UniformSetter.getUniformLocation(thred, "innerRadius"), csem_this.innerRadius)
            UniformSetter.setUniform1f(UniformSetter.getUniformLocation(thred, "outerRadius"), csem_this.outerRadius)
            return null
        }
    }
}
