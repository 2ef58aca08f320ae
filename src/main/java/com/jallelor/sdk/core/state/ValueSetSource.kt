package com.jallelor.sdk.core.state

/** A part of the session that runs until the session stops it (SdkLifecycle). */
typealias ValueSetSource = SdkLifecycle
