package com.jallelor.sdk.core.state

/** A camera error, as the camera's events carry it. */
internal typealias ErrorEvent = Event.ErrorEvent
