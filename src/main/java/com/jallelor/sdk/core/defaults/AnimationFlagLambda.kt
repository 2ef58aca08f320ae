/*
 * Callable that passes true to setLAEndAnimationFlag on the controller's permissionHost each time
 * it is invoked.
 */
package com.jallelor.sdk.core.defaults

internal class AnimationFlagLambda(private val controller: SessionActivity) : Function0<Unit> {

    override operator fun invoke() {
        controller.permissionHost.setLAEndAnimationFlag(true)
    }
}
