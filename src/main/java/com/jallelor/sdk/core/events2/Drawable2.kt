package com.jallelor.sdk.core.events2

/** A message the SDK sends to the server; status/ClientAbortLabeler gives an abort its envelope code. */
sealed interface Drawable2 {
    /** The client aborted the session. */
    object Aborted : Drawable2
}
