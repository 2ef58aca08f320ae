package com.jallelor.sdk.core.camera3

import com.jallelor.sdk.core.callbacks.StartListener
import com.jallelor.sdk.core.camera4.FrameProvider
import com.jallelor.sdk.core.checkpoint.TimedFlag

class CallbackTask(
    private val source: FrameProvider
) : StartListener {

    override fun onStart() {
        // The helper takes its argument packed in an array, together with its call keys
        val args = arrayOfNulls<Any>(1)
        // The provider's onStart runs first; its result is packed and hashed before dispatch.
        args[0] = source.source
        TimedFlag.dispatch(args, -1253736006, 1253736006, System.identityHashCode(args[0]))
    }

}
