package com.jallelor.sdk.core.animation

/**
 * The class holding a shared logic of animation over Int values.
 */
internal class IntValueListener(private val view: AnimatedView) : (Int) -> Unit {

    /**
     * Passes each Int value to the view unchanged.
     */
    override fun invoke(value: Int) { view.updateIntValue(value) }

}
