package com.jallelor.sdk.core.flow3

/**
 * Passes all three arguments to the session unchanged and in the same order.
 */
internal suspend fun startWithTaskFor(
    session: Session,
    first: Any?,
    second: Any?,
    third: Any?,
) = session.startWithTask(first, second, third)
