/*
 * Exposes the constructor's AtomicCounter holder as the FrameSource frame result, returning that
 * same holder on every call.
 */
package com.jallelor.sdk.core.camera2

import com.jallelor.sdk.core.camera4.FrameSource
import com.jallelor.sdk.core.checkpoint.AtomicCounter
import com.jallelor.sdk.core.checkpoint.ValueHolder

class StreamHolder(
    private val provider: ValueHolder<AtomicCounter>
) : FrameSource {

    override fun getFrameResult(): ValueHolder<AtomicCounter> = provider

}
