package com.jallelor.sdk.core.defaults

import android.widget.TextView
import com.jallelor.sdk.R
import kotlinx.coroutines.CoroutineScope

/** Shows one of the session's debug labels under the title (StateFlowCollector runs it on Main). */
internal class ValueBlock(private val target: SessionActivity, private val label: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.findViewById<TextView>(R.id.jallelor_subtitle_text).text = label
    }
}
