package flow

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** One of a session's event streams as the session's flow store holds it: values of any type. */
interface EventChannel : MutableSharedFlow<Any?>

/** One of a session's states as the session's flow store holds it; it is also an event stream. */
interface StateChannel : EventChannel, MutableStateFlow<Any?>
