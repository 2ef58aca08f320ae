package com.jallelor.sdk.core.flow

/**
 * Suspends while collecting the repository flow, routing each record through
 * SessionEventCollector.
 */
internal suspend fun SessionManager.collectSessionEvents() = repository.collect(SessionEventCollector(this))
