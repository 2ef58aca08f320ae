package com.jallelor.sdk.core.state

/** The part that watches the session's listeners (Monitor). */
typealias ListenerSource = Monitor
