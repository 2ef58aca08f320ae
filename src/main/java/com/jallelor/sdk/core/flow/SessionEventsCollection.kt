/*
 * Collects the controller's repository flow, passing each record to a SessionEventCollector built
 * from this controller.
 */
package com.jallelor.sdk.core.flow

internal suspend fun SessionController.collectSessionEvents() = getRepository().collect(SessionEventCollector(this))
