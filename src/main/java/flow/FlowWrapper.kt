package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** A cold flow whose values come from [block], run anew for each collector. */
class FlowWrapper<T>(block: suspend (FlowCollector<T>) -> Unit) : Flow<T> by flow({ block(this) })
