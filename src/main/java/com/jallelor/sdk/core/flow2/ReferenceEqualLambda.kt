package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.state.FaceTargets.SinkToken

/**
 * Compares by identity, so distinct tokens never match even if equals says they are equal.
 */
internal object ReferenceEqualLambda : (SinkToken?, SinkToken?) -> Boolean {
  public override operator fun invoke(p1: SinkToken?, p2: SinkToken?): Boolean = p2 === p1
}
