/*
 * Exposes GLES20 uniform uploads as static helpers callable from Java; each setter writes to the
 * program currently in use, so glUseProgram must come first.
 */
package com.jallelor.sdk.core.animation2

import android.opengl.GLES20
import java.nio.FloatBuffer

abstract class UniformSetter {
    companion object {
        @JvmStatic
        fun setUniform2f(i: Int, x: Float, y: Float) {
            // Copies the values into a new array wrapped as a FloatBuffer, with count 1 for one
            // vector.
            GLES20.glUniform2fv(i, 1, FloatBuffer.wrap(floatArrayOf(x, y)))
        }

        @JvmStatic
        fun setUniform4f(i: Int, x: Float, y: Float, z: Float, w: Float) {
            GLES20.glUniform4fv(i, 1, FloatBuffer.wrap(floatArrayOf(x, y, z, w)))
        }

        @JvmStatic
        fun setUniform1i(i: Int, i2: Int) {
            GLES20.glUniform1i(i, i2)
        }

        @JvmStatic
        fun setUniform3f(i: Int, x: Float, y: Float, z: Float) {
            GLES20.glUniform3fv(i, 1, FloatBuffer.wrap(floatArrayOf(x, y, z)))
        }

        @JvmStatic
        fun setUniform1f(i: Int, x: Float) {
            GLES20.glUniform1f(i, x)
        }

        @JvmStatic
        fun setUniform1fv(i: Int, values: FloatArray) {
            // An array of n floats fills n elements of a float array uniform.
            GLES20.glUniform1fv(i, values.size, FloatBuffer.wrap(values))
        }

        @JvmStatic
        fun getUniformLocation(i: Int, str: String): Int {
            return GLES20.glGetUniformLocation(i, str)
        }
    }
}
