/*
 * Hands each point to the view's two mirrors, one with x negated and one with y negated, then
 * redraws.
 */
package com.jallelor.sdk.core.animation

import android.graphics.PointF

private class PointReflector(private val view: AnimatedView) : (PointF) -> Unit {

    override fun invoke(p: PointF) {
        view.horizontalMirror.apply {
            // Point (3, 2) is plotted here as (-3, 2).
            plot(-p.x, p.y)
        }
        view.verticalMirror.apply {
            plot(p.x, -p.y)
        }
        view.invalidate()
    }

}
