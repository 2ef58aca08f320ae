/*
 * Calls the session's runner with a freshly fetched context, the session itself and a new
 * LaunchAction.
 */
package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runBlock(owner: SessionImpl) {
    owner.runner(owner.contextSource.getContext(), owner, LaunchAction(owner))
}
