package app.coroutines3

/** The coroutine scope under the name the decompiled callers import (kotlinx.coroutines.CoroutineScope). */
typealias H_2 = kotlinx.coroutines.CoroutineScope
