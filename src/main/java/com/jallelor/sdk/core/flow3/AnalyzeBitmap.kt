/*
 * Forwards the given value unchanged to the session's analyzeBitmap and returns its result.
 */
package com.jallelor.sdk.core.flow3

internal suspend fun analyzeBitmapFor(session: Session, value: Any?) =
    session.analyzeBitmap(value)
