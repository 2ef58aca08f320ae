package com.jallelor.sdk.core.flow3

/**
 * Passes the flash action (first) to the session; second and third are not read.
 */
internal suspend fun startWithTaskFor(
    session: Session,
    first: Any?,
    second: Any?,
    third: Any?,
) = session.startWithTask(first as Session.Action.FlashWithColor)
