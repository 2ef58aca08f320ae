/*
 * Predicate that is true only when both CaptureState arguments are the same instance or both null.
 */
package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.state.FaceTargets.CaptureState

internal object ReferenceEqualLambda : (CaptureState?, CaptureState?) -> Boolean {
  public override operator fun invoke(p1: CaptureState?, p2: CaptureState?): Boolean = p2 === p1
}
