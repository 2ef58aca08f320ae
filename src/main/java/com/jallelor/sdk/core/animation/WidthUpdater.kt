/*
 * Callback that copies each received width onto the view's strokeWidth.
 */
package com.jallelor.sdk.core.animation

private class WidthUpdater(private val view: AnimatedView) : (Float) -> Unit {

    override fun invoke(width: Float) {
        view.strokeWidth = width
    }

}
