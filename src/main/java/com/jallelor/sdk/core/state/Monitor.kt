package com.jallelor.sdk.core.state

/**
 * The part of a session that watches its listeners; the session only holds it.
 */
interface Monitor
