package com.jallelor.sdk.core.state

import com.jallelor.sdk.core.flow3.FlowStore

/** The flows a session's parts share (flow3's FlowStore). */
typealias SessionFlows = FlowStore
