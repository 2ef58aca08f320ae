package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.CoroutineScope as H_2

internal suspend fun H_2.runBlock(owner: SessionImpl) {
    // The context is fetched from owner on each call, not cached here.
    owner.runner(owner.contextSource.getContext(), owner, LaunchAction(owner))
}
